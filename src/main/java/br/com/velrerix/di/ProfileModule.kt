/*
 * Wires the menus, the member profile and the account settings into Koin. Menu data passes from
 * one MenuRemoteDataSource through one MenuRepository to four menu use cases. The profile and
 * settings use cases are factories whose dependencies are resolved by type. GetMenuProfileUseCase
 * receives a list of two item processors built on the spot. Two settings view models take runtime
 * values as Koin parameters, and two entries need androidContext().
 */
package br.com.velrerix.di

import br.com.velrerix.data.data_sources.menu.MenuRemoteDataSource
import br.com.velrerix.data.data_sources.profile.ProfileRemoteDataSource
import br.com.velrerix.data.repository.MenuRepositoryImpl
import br.com.velrerix.domain.usecase.home.menu.GetHomeComponentsUseCase
import br.com.velrerix.domain.usecase.home.menu.GetHomeNavigationMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.GetMenuHomeUseCase
import br.com.velrerix.domain.usecase.home.menu.GetMenuProfileUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemNomenclatureProcessor
import br.com.velrerix.domain.usecase.home.menu.MenuItemUrlFilterProcessor
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.member.SaveMemberProfileUseCase
import br.com.velrerix.domain.usecase.member.SendContestationUseCase
import br.com.velrerix.domain.usecase.member.UploadDocumentUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateWasUserValidatedUseCase
import br.com.velrerix.presentation.profile.ProfileViewModel
import br.com.velrerix.presentation.profile.chat.page.ProfileChatViewModel
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileViewModel
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsViewModel
import br.com.velrerix.presentation.settings.change_email.ChangeEmailViewModel
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenViewModel
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repository.MenuRepository
import usecase.ChangeEmailUseCase
import usecase.DeleteAccountUseCase
import usecase.GetDeleteAccountReasonsUseCase
import usecase.ValidateTokenUseCase
import validation.LocalEmailValidation

/** The menus, the profile tab and menu, the member profile (chat, confirm, registration) and the account's settings. */
val profileModule = module {
    single { MenuRemoteDataSource(get()) }
    single<MenuRepository> { MenuRepositoryImpl(get()) }
    factory { GetHomeComponentsUseCase(get()) }
    factory { GetHomeNavigationMenuUseCase(get()) }
    factory { GetMenuHomeUseCase(get()) }
    // The processors are passed as a list, with the nomenclature processor first and the URL
    // filter second. The first takes a get() of its own, while the second has no dependencies.
    // Both are rebuilt with each use case because this entry is a factory.
    factory { GetMenuProfileUseCase(get(), listOf(MenuItemNomenclatureProcessor(get()), MenuItemUrlFilterProcessor())) }

    // ProfileRemoteDataSource is registered under its own class, so every get() for it receives
    // this one instance.
    single { ProfileRemoteDataSource(get()) }
    factory { GetMemberProfileUseCase(get()) }
    factory { SendContestationUseCase(get()) }
    factory { SaveMemberProfileUseCase(get()) }
    factory { UploadDocumentUseCase(get()) }
    factory { UnlinkUserUseCase(get()) }
    factory { UpdateWasUserValidatedUseCase(get()) }
    factory { ChangeEmailUseCase(get()) }
    factory { ValidateTokenUseCase(get()) }
    factory { GetDeleteAccountReasonsUseCase(get()) }
    factory { DeleteAccountUseCase(get()) }
    // This is a factory built with androidContext(), so it requires Koin to have been started with
    // an Android context.
    factory { LocalEmailValidation(androidContext()) }

    viewModel { ProfileViewModel(get()) }
    viewModel { ProfileChatViewModel(get()) }
    viewModel { ConfirmProfileViewModel(get(), get(), get()) }
    viewModel { ProfileFlowViewModel(get()) }
    viewModel { ProfileStepUploadDocumentsViewModel(androidContext(), get()) }
    viewModel { ChangeEmailViewModel(get(), get()) }
    // email is the only Koin parameter and goes last in the constructor, after two dependencies
    // resolved by type.
    viewModel { (email: String) -> ChangeEmailTokenViewModel(get(), get(), email) }
    // Callers must pass keepsAnonymous and then requestCode in parametersOf, because Koin reads
    // destructured parameters by position and a swap breaks the casts.
    viewModel { (keepsAnonymous: Boolean, requestCode: Int) -> DeleteAccountViewModel(get(), get(), keepsAnonymous, requestCode) }
}
