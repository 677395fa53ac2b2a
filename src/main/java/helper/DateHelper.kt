package helper

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateHelper {
    /** Parses the date in the given pattern; throws ParseException when it does not match. */
    fun getDateFromString(date: String, format: String): Calendar =
        Calendar.getInstance().apply { time = SimpleDateFormat(format, Locale.getDefault()).parse(date)!! }
}
