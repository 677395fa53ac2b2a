/*
 * Schedules the common feeling notification alarms while answers are still expected. Each observed
 * configuration cancels the common worker and the PendingIntents of every scheduled calendar. If
 * the configuration is enabled, and the counter is below maxAnswerCount or isExpired returns true,
 * it then sets one RTC_WAKEUP alarm per calendar from calendarsFor and hands the list to
 * scheduleRemaining.
 */
package br.com.velrerix.presentation.feeling.alarm_manager

import android.app.AlarmManager
import android.content.Context
import androidx.work.WorkManager
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.common.extension.toIntTimestamp
import java.util.Calendar
import configuration.FeelingConfiguration

class FeelingCommonScheduler(
    getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
    context: Context
) : SendFeelingNotificationScheduler(getLastFeelingAnsweredCounter, context) {
    private companion object {
        fun FeelingCommonScheduler.rescheduleFromConfiguration(configuration: FeelingConfiguration) {
            val count = counter.value

            // Cancelling first keeps a disabled configuration or a reached maximum from leaving
            // earlier alarms active.
            cancelCommonAlarms()

            if (
                shouldScheduleAlarm(
                    maxCount = constants.maxAnswerCount,
                    count = count,
                    enabled = configuration.enabled == true
                )
            )
                scheduleNotifications(
                    notifications = getCommonAlarms(),
                    notificationType = "br.com.velrerix.feeling_notification_alarm_type"
                )
        }
    }

    private fun cancelCommonWorker() {
        WorkManager
            .getInstance(context)
            .cancelAllWorkByTag("br.com.velrerix.feeling_common_worker_tag")
    }

    fun shouldScheduleAlarm(maxCount: Long, count: Int, enabled: Boolean) =
        (count < maxCount || isExpired()) && enabled

    override fun getAlarmType(): Int = constants.commonAlarmType.toInt()

    fun cancelCommonAlarms() {
        cancelCommonWorker()
        // Alarm ids come from each calendar's timestamp, matching the ids used in
        // scheduleNotifications.
        scheduledCalendars().forEach { calendar ->
            createPendingIntent(
                alarmId = calendar.toIntTimestamp(),
                notificationType = "br.com.velrerix.feeling_notification_alarm_type"
            )?.cancel()
        }
        scheduleRemaining(emptyList())
    }

    fun getCommonAlarms(): List<Calendar> {
        // Example: a maxAnswerCount of 5 with a count of 2 asks for 3 calendars, while a count of
        // 5 or 7 gives 0 or -2, which is raised to 1 so an expired period still gets one alarm.
        val range = (constants.maxAnswerCount.toInt() - counter.value).coerceAtLeast(1)
        return calendarsFor(getAlarmType(), range)
    }

    fun scheduleNotifications(notifications: List<Calendar>, notificationType: String) {
        notifications.forEach { calendar ->
            createPendingIntent(
                alarmId = calendar.toIntTimestamp(),
                notificationType = notificationType
            )?.let { alarmIntent ->
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    calendar.timeInMillis,
                    alarmIntent
                )
            }
        }

        scheduleRemaining(notifications)
    }

    fun observeConfiguration() {
        observe { rescheduleFromConfiguration(it) }
    }
}
