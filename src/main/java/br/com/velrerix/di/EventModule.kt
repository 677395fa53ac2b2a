/*
 * Registers two event stacks side by side: the shared feature's service, repository and use cases,
 * and a stack built on EventApi from ApiFactory. The two repository interfaces share the simple
 * name EventRepository. They come from different packages and are told apart here by import
 * aliases, so each get() resolves to whichever type the constructor asks for. The second
 * repository is assembled by hand from its mappers, some of which are shared with each other. The
 * view models at the end take what their constructors ask for from both stacks.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.EventRemoteDataSource
import br.com.velrerix.data.data_sources.EventRemoteDataSourceImpl
import br.com.velrerix.data.mapper.EventResponseToEntityMapper
import br.com.velrerix.data.mapper.EventTicketBuyerInfoResponseToEntityMapper
import br.com.velrerix.data.mapper.EventTicketInfoFieldFileResponseToEntityMapper
import br.com.velrerix.data.mapper.EventTicketInfoFieldFileSubmitToRequestMapper
import br.com.velrerix.data.mapper.EventTicketResponseToEntityMapper
import br.com.velrerix.data.mapper.EventTransactionInputToRequestMapper
import br.com.velrerix.data.mapper.EventTransactionResponseToEntityListMapper
import br.com.velrerix.data.mapper.EventTransactionResponseToEntityMapper
import br.com.velrerix.data.mapper.PagedListEventCategoryResponseToEntityMapper
import br.com.velrerix.data.mapper.PagedListEventResponseToEntityMapper
import br.com.velrerix.data.network.service.EventApi
import br.com.velrerix.VelreRixApp
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.shared.feature.event.presentation.EventHomeViewModel
import eventusecase.PassEventToPurchaseUseCase
import eventusecase.ViewEventUseCase
import highlight.EventHighlightedViewModel
import org.koin.android.ext.koin.androidApplication
import viewmodel.EventHomeSharedViewModel
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import br.com.velrerix.shared.feature.event.data.remote.service.EventService
import br.com.velrerix.shared.feature.event.data.repository.EventRepositoryImpl
import br.com.velrerix.shared.feature.event.domain.usecase.FilterEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.GetTodayEventsUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.MarkEventUseCase
import br.com.velrerix.shared.feature.event.domain.usecase.ObserveEventsUseCase
import eventrepository.EventRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.ListEventCategoryUseCase
import br.com.velrerix.data.repository.EventRepositoryImpl as LegacyEventRepositoryImpl
import repository.EventRepository as LegacyEventRepository
import br.com.velrerix.presentation.event.pages.home.EventHomePageViewModel

/** Events: the shared feature (Ktor) and the legacy stack (Retrofit). */
val eventModule = module {
    // One service instance for the shared stack.
    single { EventService(get()) }
    // Registered under eventrepository.EventRepository. The aliased interface below lives in
    // another package, so the two bindings do not collide.
    single<EventRepository> { EventRepositoryImpl(get()) }
    // FilterEventsUseCase keeps its first-load state, so each caller gets its own.
    factory { FilterEventsUseCase(get()) }
    factory { GetTodayEventsUseCase(get()) }
    factory { ObserveEventsUseCase(get()) }
    // Takes nothing from the graph.
    factory { MarkEventUseCase() }

    // The service for the second stack, built by ApiFactory and shared.
    single { ApiFactory.create(EventApi::class.java) }
    single<EventRemoteDataSource> { EventRemoteDataSourceImpl(get()) }
    // The constructor takes its arguments by position, so the order below must match its parameter
    // order.
    single<LegacyEventRepository> {
        // One instance goes both to the paged mapper and to the repository, so single events and
        // paged lists map through the same object.
        val eventMapper = EventResponseToEntityMapper()
        // Likewise shared between the repository and the list mapper.
        val transactionMapper = EventTransactionResponseToEntityMapper()
        // The first argument is the only value taken from the graph. The mappers are created here
        // and not registered in this module, so they cannot be injected elsewhere.
        LegacyEventRepositoryImpl(
            get(),
            PagedListEventResponseToEntityMapper(eventMapper),
            eventMapper,
            PagedListEventCategoryResponseToEntityMapper(),
            EventTicketInfoFieldFileSubmitToRequestMapper(),
            EventTicketInfoFieldFileResponseToEntityMapper(),
            EventTicketResponseToEntityMapper(),
            EventTransactionInputToRequestMapper(),
            transactionMapper,
            EventTransactionResponseToEntityListMapper(transactionMapper),
            EventTicketBuyerInfoResponseToEntityMapper(),
        )
    }
    // The list and category use cases resolve by type; which repository each receives depends on
    // its constructor.
    factory { ListEventUseCase(get()) }
    factory { ListEventCategoryUseCase(get()) }
    viewModel { EventCalendarViewModel(get()) }
    viewModel { EventListFilterViewModel(get()) }

    factory { ViewEventUseCase(get()) }
    // The cast throws ClassCastException if the Application is not VelreRixApp, for example in a
    // test that uses another Application class.
    factory { GetUserUseCase(androidApplication() as VelreRixApp) }
    // Unlike the use cases around it, this is a single, so every caller receives the same
    // instance.
    single { PassEventToPurchaseUseCase() }
    // eventId comes from the caller's parameters, and the five get() calls resolve from the
    // constructor's parameter types.
    viewModel { (eventId: Int) -> EventDetailViewModel(eventId, get(), get(), get(), get(), get()) }
    viewModel { EventHomeViewModel(get(), get()) }
    // Takes no dependencies; HomeProBinding.setViewModel takes this type.
    viewModel { EventHomePageViewModel() }
    viewModel { EventHomeSharedViewModel() }
    // The list type is a parameter, so each screen passes the EventListType it shows and gets its
    // own view model.
    viewModel { (type: EventListType) -> EventListViewModel(type, get(), get()) }
    viewModel { EventHighlightedViewModel(get()) }
}
