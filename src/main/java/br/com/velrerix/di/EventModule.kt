package br.com.velrerix.di

import br.com.velrerix.shared.feature.event.data.remote.service.EventService
import br.com.velrerix.shared.feature.event.data.repository.EventRepositoryImpl
import br.com.velrerix.shared.feature.event.domain.usecase.FilterEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.GetTodayEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.ObserveEventsUseCase
import eventrepository.EventRepository
import org.koin.dsl.module

/** Events: the shared feature (Ktor) and the legacy stack (Retrofit). */
val eventModule = module {
    single { EventService(get()) }
    single<EventRepository> { EventRepositoryImpl(get()) }
    // FilterEventsUseCase keeps its first-load state, so each caller gets its own.
    factory { FilterEventsUseCase(get()) }
    factory { GetTodayEventsUseCase(get()) }
    factory { ObserveEventsUseCase(get()) }
    factory { MarkEventUseCase() }
}
