/*
 * Wires the home feed: one remote data source, one repository registered under HomeRepository, a
 * use case factory per section, and one view model per section. The data source and the repository
 * are singles, so every use case that asks for them shares one instance. FirstLaunchViewModel is
 * the exception: it takes its session from SessionHolder, not from Koin.
 */
package br.com.velrerix.di

import br.com.velrerix.data.data_sources.home.HomeRemoteDataSource
import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.domain.usecase.home.GetHomeShortcutsUseCase
import br.com.velrerix.domain.usecase.home.banners.GetHomeBannersUseCase
import br.com.velrerix.domain.usecase.home.banners.GetHomeLiveUseCase
import br.com.velrerix.domain.usecase.home.news.GetHomeNewsUseCase
import br.com.velrerix.domain.usecase.home.preach.GetHomePreachesUseCase
import br.com.velrerix.presentation.home.components.banner.HomeBannersViewModel
import br.com.velrerix.presentation.home.components.edify.HomeEdifyViewModel
import br.com.velrerix.presentation.home.components.live.HomeLiveViewModel
import br.com.velrerix.presentation.home.components.news.HomeNewsViewModel
import br.com.velrerix.presentation.home.components.notification.HomeNotificationViewModel
import br.com.velrerix.presentation.home.components.shortcuts.ShortcutsViewModel
import br.com.velrerix.shared.feature.first_launch.presentation.FirstLaunchViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.HomeRepository
import session.SessionHolder
import usecase.GetHomeNotificationUseCase

/** The home feed's sections: their data source, repository, use cases and view models. */
val homeFeedModule = module {
    single { HomeRemoteDataSource(get()) }
    // Registered only under HomeRepository, so a request for HomeRepositoryImpl would not resolve.
    single<HomeRepository> { HomeRepositoryImpl(get()) }
    // Factories: a new use case is built on each injection.
    factory { GetHomeShortcutsUseCase(get()) }
    factory { GetHomeBannersUseCase(get()) }
    factory { GetHomeLiveUseCase(get()) }
    factory { GetHomeNewsUseCase(get()) }
    factory { GetHomePreachesUseCase(get()) }
    factory { GetHomeNotificationUseCase(get()) }
    // Each section's view model takes one dependency resolved by type.
    viewModel { ShortcutsViewModel(get()) }
    viewModel { HomeBannersViewModel(get()) }
    viewModel { HomeLiveViewModel(get()) }
    viewModel { HomeNewsViewModel(get()) }
    viewModel { HomeNotificationViewModel(get()) }
    // The only view model here that takes three dependencies, each resolved by type when it is
    // created.
    viewModel { HomeEdifyViewModel(get(), get(), get()) }
    // The SessionHolder instance comes from its own getInstance, not from Koin, so a Koin test
    // module cannot replace it for this view model.
    viewModel { FirstLaunchViewModel(SessionHolder.getInstance()) }
}
