/*
 * Declares the app-level Koin modules for payments, the feeling configuration and the splash
 * screen. It then gathers these together with the feature modules declared alongside into
 * appModules.
 */
package br.com.velrerix.di

import br.com.velrerix.shared.feature.feeling.domain.usecase.ManageFeelingConfigurationUseCase
import br.com.velrerix.data.data_sources.payment.PaymentRemoteDataSource
import br.com.velrerix.presentation.base.activity.BaseSplashViewModel
import br.com.velrerix.shared.core.network.networkModule
import br.com.velrerix.shared.feature.feeling.data.remote.service.FeelingConfigurationService
import br.com.velrerix.domain.usecase.payment.GetPendingPaymentStatusUseCase
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * single: one instance per Koin container, shared by every caller.
 */
val dataModule = module {
    single { PaymentRemoteDataSource(get()) }
    single { FeelingConfigurationService(get()) }
}

/**
 * factory: a new use case is built on each injection.
 */
val useCaseModule = module {
    factory { GetPendingPaymentStatusUseCase(get()) }
    factory { ManageFeelingConfigurationUseCase(get()) }
}

val viewModelModule = module {
    // enabled is fixed to true here, and the other two arguments are resolved by type.
    viewModel { BaseSplashViewModel(enabled = true, get(), get()) }
}

/**
 * Order matters only when two modules bind the same type: the later definition then overrides the
 * earlier one, or startup fails if overriding is disallowed.
 */
val appModules = listOf(networkModule, dataModule, useCaseModule, viewModelModule, foundationModule, eventModule, loginModule, ticketModule, journeyModule, contentModule, cellModule, smallGroupModule, testimonyModule, notificationModule, kidsModule, homeModule, feelingModule, profileModule, preachModule, homeFeedModule)
