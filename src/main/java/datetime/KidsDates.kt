package datetime

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/** An ISO date (yyyy-MM-dd, or a date-time that starts with one) written with [pattern]. */
fun converDateRegionalIso8601(pattern: String, date: String?): String =
    LocalDate.parse(date!!.take(10)).format(DateTimeFormatter.ofPattern(pattern))

/** The day of the week's name, in Brazilian Portuguese. */
fun LocalDate.formatLocalDateDayOfWeek(): String? = dayOfWeek.getDisplayName(TextStyle.FULL, Locale("pt", "BR"))
