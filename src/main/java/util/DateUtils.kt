package util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

object DateUtils {
    /** An API date (yyyy-MM-dd, maybe with a time after it) in the given pattern. */
    fun format(date: String, pattern: String): String =
        LocalDate.parse(date.take(10)).format(DateTimeFormatter.ofPattern(pattern))
}
