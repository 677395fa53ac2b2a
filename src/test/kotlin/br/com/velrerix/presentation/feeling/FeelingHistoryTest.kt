/*
 * Drives the feeling history screen under Robolectric. Each test stores a feeling configuration in
 * preferences, then creates sent or scheduled reminders through the notifier and schedulers taken
 * from the Koin graph. It then builds FeelingHistoryActivity and polls the composed screen for
 * texts. The first test stops the backend before the screen opens, so the configuration card
 * fails, then restarts it and retries. The second raises the answered counter to the blacklist
 * limit, so the recovery message is what gets scheduled.
 */
package br.com.velrerix.presentation.feeling

import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingBlackListScheduler
import br.com.velrerix.presentation.feeling.alarm_manager.FeelingCommonScheduler
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import configuration.FeelingConfiguration
import dateformat.feelingNotificationDate
import java.util.Calendar
import kotlinx.serialization.json.Json
import notification.FeelingNotifier
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import preferences.PreferencesHolder

/** The feeling history: reminders sent and set, searched, and the configuration card. */
@RunWith(RobolectricTestRunner::class)
class FeelingHistoryTest : ComposeScreenTest() {
    /**
     * Stores, as JSON under the preferences key the test relies on, a configuration with check-in
     * and notifications on, reminders every 3 days, blacklist after 5 and recovery message after
     * 7.
     */
    private fun configure() {
        val configuration = FeelingConfiguration(enabled = true, notificationEnabled = true, interventionFrequency = 3, blacklistAfter = 5, recoveryMessageAfter = 7)
        PreferencesHolder.get().putString("PREFERENCES_FEELING_CONFIGURATION", Json.encodeToString(FeelingConfiguration.serializer(), configuration))
    }

    /**
     * Formats today plus the given days in the notification date format. For example, inDays(3) is
     * the date three days ahead, which the scheduled list shows followed by " às 09:00".
     */
    private fun inDays(days: Int) = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time.feelingNotificationDate()

    @Test
    fun sentAndScheduledRemindersAreListedAndSearchedAndTheCardShowsTheConfiguration() {
        configure()
        // Posting one common and one remember notification records both as sent, so both titles
        // must appear in the first list.
        GlobalContext.get().get<FeelingNotifier>().apply { notify(FeelingNotifier.TYPE_COMMON); notify(FeelingNotifier.TYPE_REMEMBER) }
        // Schedules from the stored configuration; the scheduled list must then hold reminders 3
        // and 6 days ahead, matching interventionFrequency 3.
        GlobalContext.get().get<FeelingCommonScheduler>().observeConfiguration()
        val (inThreeDays, inSixDays) = inDays(3) to inDays(6)

        // The backend is stopped before the activity opens, so the configuration card's load
        // fails, as checked under the Permissões tab.
        backendRule.backend.stop()

        val controller = Robolectric.buildActivity(FeelingHistoryActivity::class.java).setup()
        val screen = controller.get()
        screen.await { shows("Histórico de notificações") && shows("Como você está hoje?") && shows("Sentimos sua falta") }
        // Searching for "falta" must keep only the remember notification and filter out the common
        // one.
        screen.type("falta")
        screen.await { shows("Sentimos sua falta") && !shows("Como você está hoje?") }

        screen.tap("Agendadas")
        // Clears the search so the scheduled list is unfiltered; the sent remember notification
        // must not show there.
        screen.type("")
        screen.await { shows("$inThreeDays às 09:00") && shows("$inSixDays às 09:00") && !shows("Sentimos sua falta") }

        screen.tap("Permissões")
        screen.await { shows("Não foi possível carregar as configurações.") }
        // Brings the backend back so that the retry below can succeed.
        backendRule.restart()
        screen.tap("Tentar novamente")
        // After the retry, the card must show the stored values: enabled, 3 days, 5 notifications,
        // 7 days, and the date of the next reminder.
        screen.await { shows("Ativado") && shows("3 dias") && shows("5 notificações") && shows("7 dias") && shows(inThreeDays) }
        controller.destroy()
    }

    @Test
    fun aScheduledRecoveryMessageIsListedUnderItsTitle() {
        configure()
        // Five increments reach blacklistAfter of 5, so the black-list scheduler sets the recovery
        // message seven days ahead.
        repeat(5) { GetLastFeelingAnsweredCounter().increment() }
        GlobalContext.get().get<FeelingBlackListScheduler>().observeConfiguration()
        val screen = Robolectric.buildActivity(FeelingHistoryActivity::class.java).setup().get()
        screen.await { shows("Agendadas") }
        screen.tap("Agendadas")
        screen.await { shows("Sentimos sua falta") && shows("${inDays(7)} às 09:00") }
    }
}
