/*
 * Checks how feeling reminders are scheduled and delivered by reading the alarms held by
 * Robolectric's shadow AlarmManager. Most tests write a configuration to preferences, raise the
 * answered counter, and then run both schedulers' observeConfiguration. The splash test instead
 * lets BaseSplashActivity do the scheduling. The cases cover the normal series of reminders,
 * check-in switched off, the recovery message at the blacklist limit, the Monday reminder past
 * that limit, the pause until the recovery period has passed, and what the alarm receiver posts.
 */
package br.com.velrerix.presentation.feeling

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.BackendRule
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingAlarmReceiver
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingBlackListScheduler
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingCommonScheduler
import br.com.velrerix.settle
import configuration.FeelingConfiguration
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import notification.FeelingNotifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.PreferencesHolder

/** The feeling reminders: set from the configuration the splash keeps, and posted when they go off. */
@RunWith(RobolectricTestRunner::class)
class FeelingRemindersTest {
    /**
     * Keeps a backend running for each test; the splash test writes no configuration itself and
     * relies on what the splash keeps.
     */
    @get:Rule
    val backendRule = BackendRule()

    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Answered counter shared by the tests; its value selects which branch the schedulers take.
     */
    private val counter = GetLastFeelingAnsweredCounter()

    /** The alarms set and not cancelled: (type, time), soonest first. */
    private fun alarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { !shadowOf(it.operation).isCanceled }.map { shadowOf(it.operation).savedIntent.action to it.triggerAtMs }.sortedBy { it.second }

    /**
     * Time n days from today at exactly 09:00:00.000, the form trigger times are compared in. For
     * example, days(3) is three days ahead at nine.
     */
    private fun days(n: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, n); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private fun configure(configuration: FeelingConfiguration) =
        PreferencesHolder.get().putString("PREFERENCES_FEELING_CONFIGURATION", Json.encodeToString(FeelingConfiguration.serializer(), configuration))

    /**
     * Check-in on, reminders every 3 days, blacklist at 5 answers, recovery message after 7 days.
     */
    private val configuration = FeelingConfiguration(enabled = true, notificationEnabled = true, interventionFrequency = 3, blacklistAfter = 5, recoveryMessageAfter = 7)

    /**
     * The configuration and counter must be in place before observeConfiguration runs. A later
     * call with count 0 schedules again without moving the counter, and the tests below show it
     * leaves only the new alarms.
     */
    private fun schedule(count: Int, configuration: FeelingConfiguration = this.configuration) {
        configure(configuration)
        repeat(count) { counter.increment() }
        GlobalContext.get().get<FeelingCommonScheduler>().observeConfiguration()
        GlobalContext.get().get<FeelingBlackListScheduler>().observeConfiguration()
    }

    @Test
    fun theSplashSetsOneReminderPerMissingAnswerEveryInterventionFrequencyDays() {
        // Three increments with interventionFrequency 3 must yield exactly two common reminders,
        // at 3 and 6 days.
        repeat(3) { counter.increment() }
        val controller = Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        // The splash schedules asynchronously, so the test waits for the first alarm before
        // comparing.
        settle { alarms().isNotEmpty() }
        assertEquals(listOf(FeelingNotifier.TYPE_COMMON to days(3), FeelingNotifier.TYPE_COMMON to days(6)), alarms())
        controller.destroy()
    }

    @Test
    fun noReminderWhileTheCheckInIsOff() {
        // With enabled false, no alarm may be set, even with the counter at zero.
        schedule(0, configuration.copy(enabled = false))
        assertEquals(emptyList<Any>(), alarms())
    }

    @Test
    fun atTheLimitOnlyTheRecoveryMessageIsSetAndPastItTheNextMondayAtNine() {
        // At the limit of 5, the common reminders stop and only a remember alarm is set,
        // recoveryMessageAfter (7) days out.
        schedule(5)
        assertEquals(listOf(FeelingNotifier.TYPE_REMEMBER to days(7)), alarms())

        // A sixth increment passes the limit, and scheduling again must replace the recovery alarm
        // with one black-list alarm.
        counter.increment()
        schedule(0)
        val (type, time) = alarms().single()
        assertEquals(FeelingNotifier.TYPE_BLACK_LIST, type)
        val monday = Calendar.getInstance().apply { timeInMillis = time }
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK))
        assertEquals(9, monday.get(Calendar.HOUR_OF_DAY))
        // The Monday must lie ahead of now and within seven days, so it is the next Monday at
        // nine.
        assertTrue(time > System.currentTimeMillis() && time <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7))
    }

    @Test
    fun pastTheLimitRemindersStopUntilTheRecoveryPeriodEndsAndTheBlackListNeedsNotificationsOn() {
        // With six answers and notifications off, nothing is set. The black-list reminder needs
        // notifications on, and common reminders wait for the recovery period.
        schedule(6, configuration.copy(notificationEnabled = false))
        assertEquals(emptyList<Any>(), alarms())

        // The last reminder went out 8 days ago, more than the 7 of the recovery period.
        val old = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        // Writes a sent list holding one common reminder with its time and type, dated 8 days ago.
        PreferencesHolder.get().putString("PREFERENCES_FEELING_SENT", """[{"time":$old,"type":"${FeelingNotifier.TYPE_COMMON}"}]""")
        schedule(0, configuration.copy(notificationEnabled = false))
        // The recovery period has passed, so common reminders resume, with one set 3 days ahead.
        assertEquals(listOf(FeelingNotifier.TYPE_COMMON to days(3)), alarms())
    }

    @Test
    fun aReminderGoingOffPostsItsNotificationWhichOpensHomeOnTheFeelingDialog() {
        repeat(2) { counter.increment() }
        // Calls the receiver directly with the type as the intent action, as an alarm going off
        // delivers it. The counter must go from 2 to 3.
        FeelingAlarmReceiver().onReceive(app, Intent(FeelingNotifier.TYPE_REMEMBER))
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Posting happens asynchronously, so the test waits until the notification manager holds
        // it.
        settle { manager.allNotifications.isNotEmpty() }

        val notification = manager.allNotifications.single()
        assertEquals("Sentimos sua falta", shadowOf(notification).contentTitle)
        // The content intent must carry the feeling flag that makes home open the feeling dialog.
        assertTrue(shadowOf(notification.contentIntent).savedIntent.getBooleanExtra(FeelingNotifier.BUNDLE_FEELING_NOTIFICATION, false))
        assertEquals(3, counter())
        // The post is also recorded in the sent list with its type.
        assertEquals(FeelingNotifier.TYPE_REMEMBER, FeelingNotifier.sent().single().type)

        // Cancelling through the notifier must clear every posted notification.
        GlobalContext.get().get<FeelingNotifier>().cancelAll()
        assertEquals(0, manager.allNotifications.size)
    }
}
