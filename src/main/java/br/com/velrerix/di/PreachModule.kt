/*
 * Registers preaches, radios, lives and prayer requests with Koin. PreachRemoteDataSource and
 * PreachFilterStore are singles, so the get and save filter use cases read and write through the
 * same store. Every use case here is a factory. The detail audio view model needs its Preach
 * passed in as a Koin parameter.
 */
package br.com.velrerix.di

import app.prayer.mapper.PrayerRequestMapper
import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSource
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.usecase.home.radio.GetHomeRadiosUseCase
import br.com.velrerix.presentation.home.components.radio.RadioViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.SendPrayerRequestUseCase
import br.com.velrerix.presentation.live.home.GetLivesUseCase
import br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio.PreachDetailAudioViewModel
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeViewModel
import br.com.velrerix.presentation.preach.pages.search.PreachSeriesSearchViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import preachfilterusecase.GetPreachFilterListUseCase
import preachfilterusecase.PreachFilterStore
import preachfilterusecase.SavePreachFilterListUseCase
import usecase.GetUserSoundcloudAccessToken

/** Preaches (home, detail with its audio, search), radios, lives and prayer requests. */
val preachModule = module {
    single { PreachRemoteDataSource(get()) }
    // androidContext() requires Koin to have been started with an Android context, otherwise
    // creating the store throws.
    single { PreachFilterStore(androidContext()) }
    factory { GetPreachFilterListUseCase(get()) }
    factory { SavePreachFilterListUseCase(get()) }
    factory { GetUserSoundcloudAccessToken(get()) }
    factory { GetHomeRadiosUseCase(get()) }
    factory { GetLivesUseCase(get()) }
    // Only the first argument comes from Koin. The mapper is constructed directly, so a new one
    // comes with each use case.
    factory { SendPrayerRequestUseCase(get(), PrayerRequestMapper()) }
    viewModel { PreachHomeViewModel(get()) }
    // The caller must supply the Preach through parametersOf, and it becomes the first constructor
    // argument.
    viewModel { (preach: Preach) -> PreachDetailAudioViewModel(preach, get()) }
    viewModel { PreachSeriesSearchViewModel(get(), get(), get()) }
    viewModel { RadioViewModel(androidApplication(), get()) }
}
