/*
 * Registers testimonies with Koin: one TestimonyService, one TestimonyRepository built on it, and
 * two view models.
 */
package br.com.velrerix.di

import br.com.velrerix.shared.feature.testimony.data.remote.service.TestimonyService
import br.com.velrerix.shared.feature.testimony.data.repository.TestimonyRepositoryImpl
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.TestimonyRepository

/** Testimonies: the list with its category filters, and sending one. */
val testimonyModule = module {
    // TestimonyService is constructed directly with a dependency resolved by type, not created
    // through ApiFactory.
    single { TestimonyService(get()) }
    single<TestimonyRepository> { TestimonyRepositoryImpl(get()) }
    viewModel { TestimonyHomeViewModel(get()) }
    // This view model is built with no arguments from Koin.
    viewModel { TestimonyViewModel() }
}
