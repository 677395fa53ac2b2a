/*
 * Writes debug lines to Logcat under a tag cut from a class's simple name to 23 characters.
 */
package logging

import android.util.Log

object LogUtils {
    @JvmStatic
    fun getTag(type: Class<*>): String = type.simpleName.take(23)

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
