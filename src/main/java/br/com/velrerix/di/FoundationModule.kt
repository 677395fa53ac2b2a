/*
 * Provides the shared search history database with its list, save and clear use cases, the share
 * use case, and two search view models that take their setup from the caller.
 */
package br.com.velrerix.di

import br.com.velrerix.data.local.SearchHistoryDatabase
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.search.SearchParams
import br.com.velrerix.presentation.search.SearchViewModel
import br.com.velrerix.presentation.search.new.NewSearchViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import share.ShareUseCase
import usecase.ClearHistoryUseCase
import usecase.SaveSearchUseCase
import usecase.SearchListUseCase

/** Search history and sharing, used across features. */
val foundationModule = module {
    // single: one database instance for the app, built with the context given at Koin start.
    single { SearchHistoryDatabase(androidContext()) }
    factory { SearchListUseCase(get()) }
    factory { SaveSearchUseCase(get()) }
    factory { ClearHistoryUseCase(get()) }
    factory { ShareUseCase(get()) }
    // searchType must be passed by the caller as a parameter; the other three dependencies come
    // from the graph.
    viewModel { (searchType: SearchType) -> NewSearchViewModel(searchType, get(), get(), get()) }
    // params comes from the caller; only one dependency is resolved by type.
    viewModel { (params: SearchParams) -> SearchViewModel(params, get()) }
}
