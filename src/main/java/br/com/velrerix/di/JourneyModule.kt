/*
 * Registers the journey feature with Koin. ApiFactory creates one remote data source, and one
 * JourneyRepository is built on it. Use cases are made anew on each request, and each screen has a
 * view model. Every get() is resolved by the constructor parameter's type, so each use case
 * receives the shared repository and each view model the use cases it asks for. Two view models
 * also take a runtime value that the caller must pass as a Koin parameter.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.repository.JourneyRepositoryImpl
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.usecase.journey.AbandonJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.AvailableJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.CompleteStepJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.GetJourneyTrailDetailUseCase
import br.com.velrerix.domain.usecase.journey.GetJourneyTrailUseCase
import br.com.velrerix.domain.usecase.journey.StartJourneyTrailPlanUseCase
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_search.AvailableJourneySearchViewModel
import br.com.velrerix.presentation.journey.screens.home.JourneyHomeViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import domain.JourneyRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** Journeys (trails): the user's plans, the trails to start, and a plan's steps. */
val journeyModule = module {
    // This is a single, so Koin keeps one data source per container, creates it on first request
    // and reuses it for the repository below.
    single { ApiFactory.create(JourneyRemoteDataSource::class.java) }
    // Registered under the JourneyRepository interface, so a get() asking for that interface finds
    // it and one asking for JourneyRepositoryImpl does not.
    single<JourneyRepository> { JourneyRepositoryImpl(get()) }
    // This is a factory, so each injection builds a new use case around the same shared
    // repository.
    factory { GetJourneyTrailUseCase(get()) }
    factory { AvailableJourneyTrailUseCase(get()) }
    factory { StartJourneyTrailPlanUseCase(get()) }
    factory { GetJourneyTrailDetailUseCase(get()) }
    factory { CompleteStepJourneyTrailUseCase(get()) }
    factory { AbandonJourneyTrailUseCase(get()) }
    viewModel { JourneyHomeViewModel(get(), get()) }
    viewModel { MyJourneyViewModel(get()) }
    viewModel { AvailableJourneyViewModel(get()) }
    viewModel { AvailableJourneySearchViewModel(get()) }
    // The trail is the first value of the caller's parametersOf. A null trail is accepted because
    // the parameter is nullable.
    viewModel { (trail: AvailableJourneyTrail?) -> AvailableJourneyDetailViewModel(trail, get()) }
    // trailId must be the first Koin parameter. The three further get() calls are filled by
    // matching the constructor's parameter types.
    viewModel { (trailId: Long) -> MyJourneyDetailViewModel(trailId, get(), get(), get()) }
}
