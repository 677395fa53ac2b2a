/*
 * Maps Play Core in-app update results into an AppUpdateState StateFlow for the UI. Available
 * results get a strategy computed from version code, priority and staleness days. NotAvailable
 * results clear cached update info. Other results pass through unchanged. Errors are logged, and
 * the state then keeps its last value.
 */
package br.com.velrerix.presentation.appupdate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import logging.Logger

import model.AppUpdateState

import usecase.ClearCachedAppUpdateInfoUseCase
import usecase.GetAppUpdateStrategyUseCase

class AppUpdateViewModel(
    appUpdateManager: AppUpdateManager,
    private val clearCachedAppUpdateInfoUseCase: ClearCachedAppUpdateInfoUseCase,
    private val getAppUpdateStrategyUseCase: GetAppUpdateStrategyUseCase,
) : ViewModel() {

    /**
     * Eager sharing starts collecting as soon as the view model is built, so the state is ready
     * before the UI subscribes; until then it holds an empty AppUpdateState.
     */
    val appUpdate = appUpdateManager.requestUpdateFlow().map { result ->
        when (result) {
            is AppUpdateResult.Available -> {
                val updateInfo = result.updateInfo
                val strategy = getAppUpdateStrategyUseCase(
                    updateInfo.availableVersionCode(),
                    updateInfo.updatePriority(),
                    updateInfo.clientVersionStalenessDays(),
                )

                AppUpdateState(result, strategy)
            }

            is AppUpdateResult.NotAvailable -> {
                // This runs on every NotAvailable emission, not only the first.
                clearCachedAppUpdateInfoUseCase()
                AppUpdateState(result)
            }

            else -> AppUpdateState(result)
        }
    }.catch { Logger.error(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AppUpdateState())

    fun onCompleteUpdatePressed(updateResult: AppUpdateResult.Downloaded) {
        // completeUpdate suspends, so it is launched in viewModelScope and is cancelled if the
        // view model is cleared.
        viewModelScope.launch { updateResult.completeUpdate() }
    }
}
