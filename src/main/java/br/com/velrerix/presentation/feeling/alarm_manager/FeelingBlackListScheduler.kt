/*
 * Keeps the black-list and remember feeling alarms in step with the configuration.
 * observeConfiguration passes each configuration to rescheduleFromConfiguration. That function
 * first cancels pending work and the PendingIntents of every scheduled calendar. Only when the
 * counter has reached maxAnswerCount and the configuration is enabled does it set one RTC_WAKEUP
 * alarm per calendar and pass the list to scheduleRemaining. A count of exactly maxAnswerCount
 * chooses the remember type and calendars, and any higher count chooses the black-list type and
 * its Monday calendar.
 */
package br.com.velrerix.presentation.feeling.alarm_manager

import android.app.AlarmManager
import android.content.Context
import androidx.work.WorkManager
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.common.extension.toIntTimestamp
import java.util.Calendar
import configuration.FeelingConfiguration

class FeelingBlackListScheduler(
    getLastFeelingAnsweredCounter: GetLastFeelingAnsweredCounter,
    context: Context
) : SendFeelingNotificationScheduler(
    getLastFeelingAnsweredCounter,
    context
) {
    private companion object {
        fun FeelingBlackListScheduler.rescheduleFromConfiguration(configuration: FeelingConfiguration) {
            val count = counter.value

            // Cancelling before the check means a disabled configuration, or a count below the
            // maximum, leaves no earlier alarm behind.
            cancelBlackListAlarms()

            // Example: with a maxAnswerCount of 3, a count of 3 gives the remember alarms, 4 gives
            // the black-list calendar, and 2 schedules nothing because shouldScheduleAlarm then
            // returns false.
            val (notificationType, notifications) = when (count) {
                constants.maxAnswerCount.toInt() -> Pair(
                    "br.com.velrerix.feeling_notification_alarm_type_remember",
                    getRememberAlarms()
                )
                else -> Pair(
                    "br.com.velrerix.feeling_notification_alarm_type_black_list",
                    getBlackListCalendars()
                )
            }

            if (
                shouldScheduleAlarm(
                    maxCount = constants.maxAnswerCount,
                    count = count,
                    enabled = configuration.enabled == true
                )
            )
                scheduleNotifications(
                    notifications = notifications,
                    notificationType = notificationType
                )
        }
    }

    fun shouldScheduleAlarm(maxCount: Long, count: Int, enabled: Boolean): Boolean {
        // isDisabled overrides both arguments, so nothing is scheduled while it returns true, even
        // with an enabled configuration.
        if (isDisabled()) return false
        return count >= maxCount && enabled
    }

    fun cancelBlackListWork() {
        WorkManager
            .getInstance(context)
            .cancelAllWorkByTag("br.com.velrerix.feeling_black_list_worker_tag")
    }

    /**
     * Returns a single calendar: today if it is Monday before 9, otherwise the next Monday.
     */
    fun getBlackListCalendars(): List<Calendar> {
        val currentCalendar = Calendar.getInstance()

        val resultCalendar = if (currentCalendar.isMondayBeforeNine())
            currentCalendar.alarmCalendar()
        else {
            // Move forward day by day until the next Monday
            // (at least one day, so a Monday from 09:00 on gets the Monday after)
            do {
                // Calendar.getInstance returns a lenient calendar by default, so stepping past the
                // last day of the year rolls into January and late December still reaches the next
                // Monday.
                currentCalendar.set(Calendar.DAY_OF_YEAR, currentCalendar.get(Calendar.DAY_OF_YEAR) + 1)
            } while (currentCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)

            currentCalendar.alarmCalendar()
        }

        return listOf(resultCalendar)
    }

    fun Calendar.isMondayBeforeNine(): Boolean =
        get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && get(Calendar.HOUR_OF_DAY) < 9

    override fun getAlarmType(): Int = constants.blackListAlarmType.toInt()

    fun cancelBlackListAlarms() {
        // Both pending WorkManager work and the PendingIntents (black-list and remember) for already
        // scheduled calendars are cancelled.
        cancelBlackListWork()
        // A calendar may have been scheduled under either notification type, so a PendingIntent is
        // built and cancelled for both types, and a null result is skipped.
        scheduledCalendars().forEach { calendar ->
            createPendingIntent(
                alarmId = calendar.toIntTimestamp(),
                notificationType = "br.com.velrerix.feeling_notification_alarm_type_black_list"
            )?.cancel()
            createPendingIntent(
                alarmId = calendar.toIntTimestamp(),
                notificationType = "br.com.velrerix.feeling_notification_alarm_type_remember"
            )?.cancel()
        }
        scheduleRemaining(emptyList())
    }

    fun getRememberAlarms() = rememberCalendars()

    fun scheduleNotifications(notifications: List<Calendar>, notificationType: String) {
        // Each calendar's timestamp is its alarm id, which lets cancelBlackListAlarms rebuild the
        // same PendingIntent later, and a calendar whose PendingIntent comes back null gets no
        // alarm.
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

        scheduleRemaining(notifications, notificationType)
    }

    fun observeConfiguration() {
        observe { rescheduleFromConfiguration(it) }
    }
}
