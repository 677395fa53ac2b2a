package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.notification.NotificationRemoteDataSource
import br.com.velrerix.data.repository.NotificationRepositoryImpl
import br.com.velrerix.presentation.notification.screen.NotificationHomeViewModel
import br.com.velrerix.presentation.notification.screen.search.NotificationSearchViewModel
import jb.GetNotificationsUseCase
import jb.GetReadNotificationsUseCase
import jb.ReadAllNotificationsUseCase
import jb.ReadNotificationUseCase
import jb.SearchNotificationsUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.NotificationRepository

/** The notification inbox: its two tabs, reading, and its search. */
val notificationModule = module {
    single { ApiFactory.create(NotificationRemoteDataSource::class.java) }
    single<NotificationRepository> { NotificationRepositoryImpl(get()) }
    factory { GetNotificationsUseCase(get()) }
    factory { GetReadNotificationsUseCase(get()) }
    factory { ReadNotificationUseCase(get()) }
    factory { ReadAllNotificationsUseCase(get()) }
    factory { SearchNotificationsUseCase(get()) }
    viewModel { NotificationHomeViewModel(get(), get(), get(), get()) }
    viewModel { NotificationSearchViewModel(get(), get()) }
}
