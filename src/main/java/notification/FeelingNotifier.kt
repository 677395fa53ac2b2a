/*
 * Posts the feeling reminder and records it. Each call to notify makes sure the channel exists,
 * picks the title and text by type, and builds a tap intent to the home activity. It then
 * increments the counter of unanswered reminders and appends the reminder to a JSON list in
 * preferences before posting. sent() reads that list back.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import br.com.velrerix.shared.feature.feeling.domain.usecase.GetLastFeelingAnsweredCounter
import br.com.velrerix.R
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import preferences.PreferencesHolder

/**
 * Posts the feeling reminder of an alarm (its text by the alarm's type), counts it as one more
 * reminder without an answer and keeps it in the list of sent reminders. A tap opens home with the
 * feeling flag, which opens the feeling dialog.
 */
class FeelingNotifier(private val context: Context, private val counter: GetLastFeelingAnsweredCounter) {
    /**
     * The !! makes construction throw if the service is missing.
     */
    private val manager = context.getSystemService(NotificationManager::class.java)!!

    fun notify(notificationType: String) {
        // Creating the channel on every call makes sure it exists before the first post; a later
        // call with the same id reuses it.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL, context.getString(R.string.feeling_notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        // Any other type, TYPE_COMMON included, gets the common title and text.
        val (title, text) = when (notificationType) {
            TYPE_REMEMBER -> R.string.feeling_notification_remember_title to R.string.feeling_notification_remember_text
            TYPE_BLACK_LIST -> R.string.feeling_notification_black_list_title to R.string.feeling_notification_black_list_text
            else -> R.string.feeling_notification_common_title to R.string.feeling_notification_common_text
        }
        // The home activity is named by class. NEW_TASK lets it start from a context that is not
        // an activity, and CLEAR_TOP brings a running home to the top instead of stacking another
        // one.
        val open = Intent().setClassName(context, HOME_ACTIVITY)
            .putExtra(BUNDLE_FEELING_NOTIFICATION, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each reminder's intent replace the extras
        // of the pending one; a mutability flag must be given.
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.drawable.ic_logo_app)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The counter rises on every post, whatever the type.
        counter.increment()
        // The stored list is read through sent(), the new reminder is appended at the end, which
        // keeps it oldest first, and the whole list is written back.
        PreferencesHolder.get().putString(SENT_KEY, Json.encodeToString(serializer, sent() + FeelingAlarm(System.currentTimeMillis(), notificationType)))
        // Because the id is fixed, a new reminder replaces one still shown, and cancelAll removes
        // it by the same id.
        manager.notify(NOTIFICATION_ID, notification)
    }

    /** Clears the feeling reminder from the status bar. */
    fun cancelAll() = manager.cancel(NOTIFICATION_ID)

    /** A reminder: when, and of which type. */
    @Serializable
    data class FeelingAlarm(val time: Long, val type: String)

    companion object {
        // notify matches these types exactly; any other string falls to the common texts.
        const val TYPE_COMMON = "br.com.velrerix.feeling_notification_alarm_type"
        const val TYPE_REMEMBER = "br.com.velrerix.feeling_notification_alarm_type_remember"
        const val TYPE_BLACK_LIST = "br.com.velrerix.feeling_notification_alarm_type_black_list"
        // Public, so other code can read the same extra key.
        const val BUNDLE_FEELING_NOTIFICATION = "br.com.velrerix.presentation.feeling.bundle_feeling_notification"
        private const val HOME_ACTIVITY = "br.com.velrerix.activities.HomeActivity"
        private const val CHANNEL = "feeling"
        private const val NOTIFICATION_ID = 14
        private const val SENT_KEY = "PREFERENCES_FEELING_SENT"
        // sent() decodes with this serializer, so stored text of another shape makes it throw.
        private val serializer = ListSerializer(FeelingAlarm.serializer())

        /** The reminders posted so far, oldest first. */
        fun sent(): List<FeelingAlarm> =
            PreferencesHolder.get().getString(SENT_KEY)?.let { Json.decodeFromString(serializer, it) }.orEmpty()
    }
}
