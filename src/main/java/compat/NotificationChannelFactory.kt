/*
 * Builds a NotificationChannel, a class that exists only from API 26, so callers must check the
 * SDK level first.
 */
package compat

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

object NotificationChannelFactory {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: String, importance: Int) = NotificationChannel(id, name, importance)
}
