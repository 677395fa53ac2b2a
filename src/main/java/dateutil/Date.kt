/*
 * Formats a Date with the given pattern, using US-locale month and day names.
 */
package dateutil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(this)
