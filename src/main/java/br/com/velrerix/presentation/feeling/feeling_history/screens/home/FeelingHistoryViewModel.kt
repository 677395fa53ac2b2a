/*
 * Builds the three states of the feeling history screen. retry() runs once from init and again on
 * the screen's retry action, filling the sent list, the scheduled list and the configuration
 * state. deadlineDate() reads the scheduled list back, so it gives a value only after retry has
 * produced a Success there.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.shared.feature.feeling.domain.usecase.ManageFeelingConfigurationUseCase
import br.com.velrerix.presentation.feeling.alarm_manager.SendFeelingNotificationScheduler
import configuration.FeelingConfiguration
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import notification.FeelingNotifier
import notification.FeelingNotifier.FeelingAlarm
import viewstate.ViewState

/**
 * The feeling history: the reminders posted (newest first), the alarms set (soonest first) and the
 * church's feeling configuration, fetched again on retry.
 */
class FeelingHistoryViewModel(private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase) : ViewModel() {
    private val notifications = MutableStateFlow<ViewState<List<FeelingAlarm>>>(ViewState.Idle())
    private val schedules = MutableStateFlow<ViewState<List<FeelingAlarm>>>(ViewState.Idle())
    private val permission = MutableStateFlow<ViewState<FeelingConfiguration?>>(ViewState.Idle())

    val notificationListState: StateFlow<ViewState<List<FeelingAlarm>>> get() = notifications
    val schedulerListState: StateFlow<ViewState<List<FeelingAlarm>>> get() = schedules
    val permissionState: StateFlow<ViewState<FeelingConfiguration?>> get() = permission

    init {
        retry()
    }

    /**
     * Both lists are set synchronously. Only the configuration loads in a coroutine, going to
     * Loading, then to Success on each emission, or to Error with the throwable's message.
     */
    fun retry() {
        notifications.value = FeelingNotifier.sent().sortedByDescending { it.time }.asState()
        // Example: with alarms at 100 and 300 of one type, 200 of the other and the clock at 150,
        // the merge gives 100, 300, 200. The filter drops 100 and the sort gives 200, 300, so
        // deadlineDate returns 200.
        schedules.value = (scheduled(SendFeelingNotificationScheduler.COMMON_ALARM_TYPE, FeelingNotifier.TYPE_COMMON) +
            scheduled(SendFeelingNotificationScheduler.BLACK_LIST_ALARM_TYPE, FeelingNotifier.TYPE_BLACK_LIST))
            .filter { it.time > System.currentTimeMillis() }.sortedBy { it.time }.asState()
        viewModelScope.launch {
            manageFeelingConfigurationUseCase.execute()
                .onStart { permission.value = ViewState.Loading() }
                .catch { permission.value = ViewState.Error(it.message) }
                .collect { permission.value = ViewState.Success(it) }
        }
    }

    /** The next reminder set, or null when none is. */
    fun deadlineDate(): Date? = (schedules.value as? ViewState.Success)?.data?.firstOrNull()?.let { Date(it.time) }

    /**
     * Each alarm time becomes a FeelingAlarm typed with the scheduler's stored type, or with the
     * fallback when scheduledType gives null.
     */
    private fun scheduled(alarmType: Long, type: String) =
        SendFeelingNotificationScheduler.scheduledAlarms(alarmType.toInt()).map { FeelingAlarm(it, SendFeelingNotificationScheduler.scheduledType(alarmType.toInt()) ?: type) }

    /**
     * An empty list becomes Empty, not an empty Success, which lets the tab show its empty
     * message.
     */
    private fun List<FeelingAlarm>.asState(): ViewState<List<FeelingAlarm>> = if (isEmpty()) ViewState.Empty() else ViewState.Success(this)
}
