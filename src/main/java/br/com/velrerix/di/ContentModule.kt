/*
 * Wires the content features into one module. Each feature's data source or service is a single,
 * its use cases are factories, and its screens are view models. GeneralService, created by
 * ApiFactory, is one shared instance that any constructor asking for its type receives.
 * Repositories are registered under their interfaces with single<Interface>, so consumers ask for
 * the interface, not the implementation. Dependencies are resolved by type only when a definition
 * is first needed, so a missing binding shows up then rather than at startup.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.presentation.readingplan.ReadingPlanViewModel
import downloads.DownloadsViewModel
import app.usecase.DonationDataSource
import app.usecase.GetDonationsOptionsUseCase
import br.com.velrerix.presentation.donation.options.DonationsViewModel
import br.com.velrerix.presentation.donation.search.DonationsSearchViewModel
import br.com.velrerix.presentation.news.list.NewsListViewModel
import br.com.velrerix.presentation.bible.BibleDataSource
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.presentation.bible.BibleReaderViewModel
import br.com.velrerix.data.data_sources.institutionalpage.InstitutionalPageDataSource
import br.com.velrerix.data.data_sources.news.NewsDataSource
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.repository.InstitutionalPageRepositoryImpl
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.shared.feature.contact_us.data.remote.service.ContactUsService
import br.com.velrerix.shared.feature.contact_us.data.repository.ContactUsRepositoryImpl
import br.com.velrerix.shared.feature.contact_us.presentation.ContactUsViewModel
import br.com.velrerix.shared.feature.prophetic.data.PropheticService
import br.com.velrerix.shared.feature.prophetic.presentation.PropheticViewModel
import db.GetInstitutionalPageMenuUseCase
import db.GetInstitutionalPageUseCase
import domain.InstitutionalPageRepository
import newsusecase.ViewNewsUseCase
import repository.ContactUsRepository
import usecase.ContactUsUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** Content: institutional pages, news, contact us, the prophetic room, donations, the Bible, reading plans, downloads. */
val contentModule = module {
    // One ApiFactory-created instance for the whole app.
    single { ApiFactory.create(GeneralService::class.java) }
    single { InstitutionalPageDataSource(get()) }
    // Registered only under InstitutionalPageRepository, so asking for
    // InstitutionalPageRepositoryImpl by its own type would not resolve.
    single<InstitutionalPageRepository> { InstitutionalPageRepositoryImpl(get(), get()) }
    factory { GetInstitutionalPageMenuUseCase(get()) }
    factory { GetInstitutionalPageUseCase(get()) }
    // The Application is passed after the two lookups resolved by type.
    viewModel { InstitutionalPageViewModel(get(), get(), androidApplication()) }
    single { NewsDataSource(get()) }
    factory { ViewNewsUseCase(get()) }
    viewModel { NewsDetailViewModel(get(), get()) }
    viewModel { NewsListViewModel(get()) }
    // The contact-us service and repository are singles, and the repository is registered under
    // its interface.
    single { ContactUsService(get()) }
    single<ContactUsRepository> { ContactUsRepositoryImpl(get()) }
    factory { ContactUsUseCase(get()) }
    // Built with no constructor arguments, unlike the other view models here.
    viewModel { ContactUsViewModel() }
    single { PropheticService(get()) }
    viewModel { PropheticViewModel(get()) }
    // The donation data source is shared, while its options use case is built anew on each
    // injection.
    single { DonationDataSource(get()) }
    factory { GetDonationsOptionsUseCase(get()) }
    viewModel { DonationsViewModel(get(), get()) }
    // Takes three dependencies resolved by type. If one is missing from the loaded modules, the
    // failure comes when the view model is first created.
    viewModel { DonationsSearchViewModel(get(), get(), get()) }
    // One Bible data source for the module, available to any constructor that asks for its type.
    single { BibleDataSource(get()) }
    viewModel { BibleReaderViewModel(get()) }
    viewModel { BibleFragmentViewModel(get()) }
    // ReadingPlanViewModel and DownloadsViewModel each take one dependency resolved by type.
    viewModel { ReadingPlanViewModel(get()) }
    viewModel { DownloadsViewModel(get()) }
}
