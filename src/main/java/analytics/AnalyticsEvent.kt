package analytics

import android.content.Context
import timber.log.Timber

/**
 * An analytics event: its parameters, then its name when it is sent. Analytics is a service that is
 * not rebuilt here; the event goes to the app's log.
 */
class AnalyticsEvent {
    private val parameters = linkedMapOf<String, String>()

    fun put(key: String, value: String?) = apply { value?.let { parameters[key] = it } }

    fun send(context: Context, name: String) {
        Timber.tag("analytics").i("%s %s %s", context.packageName, name, parameters)
    }
}
