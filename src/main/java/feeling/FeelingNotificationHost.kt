package feeling

import android.content.Intent

/** A screen that opens the feeling dialog when it is started from a feeling reminder. */
interface FeelingNotificationHost {
    fun onFeelingNotification(intent: Intent, afterFeelingSent: () -> Unit = {})
}
