/*
 * Wires the feeling feature: a remote service and local storage, one repository registered under
 * its interface, a shared notifier, and two schedulers built per injection with the Android
 * context. The two use cases are built with no constructor arguments, so nothing in this graph
 * reaches them through their constructors.
 */
package br.com.velrerix.di

import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingBlackListScheduler
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingCommonScheduler
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.feeling.pages.FeelingViewModel
import br.com.velrerix.shared.feature.feeling.data.local.FeelingLocalStorage
import br.com.velrerix.shared.feature.feeling.data.remote.service.FeelingService
import br.com.velrerix.shared.feature.feeling.data.repository.FeelingRepositoryImpl
import br.com.velrerix.shared.feature.feeling.domain.repository.FeelingRepository
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetFeelingsUseCase
import br.com.velrerix.shared.feature.feeling.presentation.FeelingButtonViewModel
import notification.FeelingNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The feeling check-in: the catalogue and records, the reminders and their history. */
val feelingModule = module {
    single { FeelingService(get()) }
    single { FeelingLocalStorage() }
    // Its two arguments resolve by type when the repository is first requested.
    single<FeelingRepository> { FeelingRepositoryImpl(get(), get()) }
    // Built with no constructor arguments, as is the next use case.
    factory { GetFeelingsUseCase() }
    factory { GetLastFeelingAnsweredCounter() }
    // single: one notifier for the app, built with the context given at Koin start.
    single { FeelingNotifier(androidContext(), get()) }
    // Factories, so each injection builds a new scheduler. androidContext() throws if no context
    // was given at Koin start.
    factory { FeelingCommonScheduler(get(), androidContext()) }
    factory { FeelingBlackListScheduler(get(), androidContext()) }
    // Takes three dependencies resolved by type when it is created.
    viewModel { FeelingViewModel(get(), get(), get()) }
    viewModel { FeelingButtonViewModel(get()) }
    viewModel { FeelingHistoryViewModel(get()) }
}
