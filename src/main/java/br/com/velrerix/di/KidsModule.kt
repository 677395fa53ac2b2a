/*
 * Wires the kids ministry into Koin. Data passes from a service created by ApiFactory, to a remote
 * data source bound to its interface, to one KidsRepository, then to one use case per API action
 * and one view model per screen. Each step is joined by a get() resolved by type. The service,
 * data source and repository are singles shared by every kids screen, while use cases are
 * factories. Several view models also take the Application from androidApplication(), which
 * requires Koin to have been started with an Android context.
 */
package br.com.velrerix.di

import api.ApiFactory
import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSource
import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSourceImpl
import br.com.velrerix.data.network.service.KidsService
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import br.com.velrerix.domain.usecase.kids.CreateReservationUseCase
import br.com.velrerix.domain.usecase.kids.DefineMainGuardianUseCase
import br.com.velrerix.domain.usecase.kids.DeleteGuardianUseCase
import br.com.velrerix.domain.usecase.kids.GetKidAvailableClassroomsUseCase
import br.com.velrerix.domain.usecase.kids.GetKidDetailUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsCheckoutListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsConfigUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsListUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsNotificationsUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsReservationListUseCase
import br.com.velrerix.domain.usecase.kids.SaveGuardianUseCase
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.KidsQrCodeViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.KidsRepository

/** The kids ministry: its API, use cases and screens' view models. */
val kidsModule = module {
    // KidsService is created once, and the next line's get() hands it to KidsRemoteDataSourceImpl.
    single { ApiFactory.create(KidsService::class.java) }
    // Only the KidsRemoteDataSource interface type is registered, so a get() for
    // KidsRemoteDataSourceImpl itself would find nothing in this module.
    single<KidsRemoteDataSource> { KidsRemoteDataSourceImpl(get()) }
    // Registered under its own class, so one KidsRepository instance is shared by every kids use
    // case below.
    single { KidsRepository(get()) }
    // Use cases are factories: each injection builds a fresh one, and they share only the
    // singleton repository.
    factory { GetKidsListUseCase(get()) }
    factory { GetKidsConfigUseCase(get()) }
    factory { GetKidDetailUseCase(get()) }
    factory { SaveKidUseCase(get()) }
    factory { SaveGuardianUseCase(get()) }
    factory { DefineMainGuardianUseCase(get()) }
    factory { DeleteGuardianUseCase(get()) }
    factory { GetKidAvailableClassroomsUseCase(get()) }
    factory { CreateReservationUseCase(get()) }
    factory { GetKidsReservationListUseCase(get()) }
    factory { CancelKidsReservationUseCase(get()) }
    factory { CreateCheckInUseCase(get()) }
    factory { GetKidsCheckoutListUseCase(get()) }
    factory { CreateCheckoutUseCase(get()) }
    factory { GetKidsNotificationsUseCase(get()) }
    // The two get() calls receive different use cases, chosen by each constructor parameter's type
    // rather than by position.
    viewModel { KidsHomeViewModel(get(), get()) }
    viewModel { KidsDetailViewModel(get()) }
    viewModel { KidsCheckoutViewModel(get(), get()) }
    // androidApplication() throws if Koin was started without an Android application, so this view
    // model cannot be built in such a container.
    viewModel { KidsReservationViewModel(get(), get(), androidApplication()) }
    viewModel { KidsGuardiansViewModel(get()) }
    viewModel { KidsGuardiansFormViewModel(get(), get()) }
    viewModel { KidsCheckInViewModel(androidApplication(), get()) }
    // This view model takes no dependencies, yet Koin still scopes it to its owning screen like
    // the others.
    viewModel { KidsQrCodeViewModel() }
    viewModel { CheckInWithPrinterViewModel(get()) }
    viewModel { KidsNewViewModel(androidApplication(), get()) }
    // The Application is passed first, ahead of the two use cases resolved by type.
    viewModel { CreateKidsReservationViewModel(androidApplication(), get(), get()) }
}
