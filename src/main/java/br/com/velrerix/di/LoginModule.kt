/*
 * Registers login with Koin. One data source and one LoginRepository are kept for the container's
 * life. Three use cases are built on that repository per injection, and there are two login view
 * models. LoginDataSource's own dependency is not declared in this module, so another loaded
 * module has to provide it.
 */
package br.com.velrerix.di

import br.com.velrerix.data.data_sources.login.LoginDataSource
import br.com.velrerix.data.repository.LoginRepositoryImpl
import br.com.velrerix.domain.usecase.login.LoginWithCodeUseCase
import br.com.velrerix.domain.usecase.login.LoginWithEmailAndPasswordUseCase
import br.com.velrerix.domain.usecase.login.RetrieveCodeUseCase
import br.com.velrerix.presentation.user.login.LoginViewModel
import br.com.velrerix.presentation.user.login.screens.login_with_code.LoginCodeViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import repositories.LoginRepository

/** Login: e-mail and password, code, and asking for a code. */
val loginModule = module {
    single { LoginDataSource(get()) }
    // Bound to the LoginRepository interface, so the use cases' get() calls for that type receive
    // this single instance.
    single<LoginRepository> { LoginRepositoryImpl(get()) }
    factory { LoginWithEmailAndPasswordUseCase(get()) }
    factory { LoginWithCodeUseCase(get()) }
    factory { RetrieveCodeUseCase(get()) }
    viewModel { LoginViewModel(get()) }
    viewModel { LoginCodeViewModel(get()) }
}
