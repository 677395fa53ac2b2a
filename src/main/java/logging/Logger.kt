/*
 * Sends a throwable to Timber's error log, through whatever trees are planted.
 */
package logging

import timber.log.Timber

object Logger {
    fun error(throwable: Throwable) = Timber.e(throwable)
}
