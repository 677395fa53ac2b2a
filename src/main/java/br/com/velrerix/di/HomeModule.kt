package br.com.velrerix.di

import br.com.velrerix.presentation.appupdate.AppUpdateViewModel
import br.com.velrerix.presentation.home.HomeViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import usecase.ClearCachedAppUpdateInfoUseCase
import usecase.GetAppUpdateStrategyUseCase

/** The home shell: its view model and the app update. */
val homeModule = module {
    // Google Play answers the update check only where its store app is installed; elsewhere its
    // served fake stands in, offering no update unless it is told to.
    single<AppUpdateManager> {
        val context = androidContext()
        if (runCatching { context.packageManager.getPackageInfo("com.android.vending", 0) }.isSuccess) {
            AppUpdateManagerFactory.create(context)
        } else {
            FakeAppUpdateManager(context)
        }
    }
    factory { GetAppUpdateStrategyUseCase(androidContext()) }
    factory { ClearCachedAppUpdateInfoUseCase(androidContext()) }
    viewModel { AppUpdateViewModel(get(), get(), get()) }
    viewModel { HomeViewModel(get(), get(), get(), get()) }
}
