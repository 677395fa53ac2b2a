/*
 * Sets up the notification inbox in Koin. ApiFactory creates one NotificationRemoteDataSource, and
 * one NotificationRepository is built over it. Five use cases are made fresh on each injection and
 * share that repository. The home view model takes four of them and the search view model two,
 * each filled by a get() matched on the parameter's type.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.notification.NotificationRemoteDataSource
import br.com.velrerix.data.repository.NotificationRepositoryImpl
import br.com.velrerix.presentation.notification.screen.NotificationHomeViewModel
import br.com.velrerix.presentation.notification.screen.search.NotificationSearchViewModel
import br.com.velrerix.domain.usecase.notification.GetNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.GetReadNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.ReadAllNotificationsUseCase
import br.com.velrerix.domain.usecase.notification.ReadNotificationUseCase
import br.com.velrerix.domain.usecase.notification.SearchNotificationsUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.NotificationRepository

/** The notification inbox: its two tabs, reading, and its search. */
val notificationModule = module {
    // Created once and reused; the repository on the next line receives it through get().
    single { ApiFactory.create(NotificationRemoteDataSource::class.java) }
    single<NotificationRepository> { NotificationRepositoryImpl(get()) }
    factory { GetNotificationsUseCase(get()) }
    factory { GetReadNotificationsUseCase(get()) }
    factory { ReadNotificationUseCase(get()) }
    factory { ReadAllNotificationsUseCase(get()) }
    factory { SearchNotificationsUseCase(get()) }
    // Four get() calls fill four parameters by type, and each is a new use case instance because
    // use cases are factories.
    viewModel { NotificationHomeViewModel(get(), get(), get(), get()) }
    viewModel { NotificationSearchViewModel(get(), get()) }
}
