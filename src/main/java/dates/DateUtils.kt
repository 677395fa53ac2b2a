package dates

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DateUtils {
    /** An ISO date written with [pattern]; null when it is not a date. */
    fun formatDate(pattern: String, date: String): String? =
        runCatching { LocalDate.parse(date.take(10)).format(DateTimeFormatter.ofPattern(pattern)) }.getOrNull()
}
