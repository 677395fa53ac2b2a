package datetime

import java.time.Month

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.a_2
import kotlinx.datetime.b_2
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.g_2
import kotlinx.datetime.n_2
import kotlinx.datetime.number
import kotlinx.datetime.o_2

/**
 * Each argument left null keeps the receiver's own component, so copyWith() alone reproduces the
 * same value.
 */
fun LocalDateTime.copyWith(
    year: Int? = null,
    month: Int? = null,
    day: Int? = null,
    hour: Int? = null,
    minute: Int? = null,
    second: Int? = null,
) = LocalDateTime(
    year ?: j(),
    month ?: f(),
    day ?: c(),
    hour ?: d(),
    minute ?: e(),
    second ?: h(),
)

fun currentDateTime() =
    o_2.a(
        a_2.a.a(),
        n_2.Companion.a(),
    )

/**
 * The format is rebuilt on every call; a pattern byUnicodePattern rejects throws
 * IllegalArgumentException.
 */
fun LocalDate.formatDate(format: String): String =
    LocalDate.Format {
        buildDatePattern(format)
    }.format(this)

fun LocalDateTime.formatDateTime(format: String): String =
    LocalDateTime.Format {
        buildDateTimePattern(format)
    }.format(this)

private fun DateTimeFormatBuilder.WithDate.buildDatePattern(format: String) = byUnicodePattern(format)

private fun DateTimeFormatBuilder.WithDateTime.buildDateTimePattern(format: String) = byUnicodePattern(format)

fun Month.daysInMonth(): Int {
    val currentDate = currentDateTime().j()
    // The year comes from the current date-time, so leap-year results follow today's year.
    val firstDayOfMonth = LocalDate(currentDate, number + 1, 1)
    val lastDayOfMonth = g_2.a(firstDayOfMonth, 1, b_2.Companion.a())
    return lastDayOfMonth.b()
}

/**
 * Uses the same Unicode pattern rules as formatDateTime, applied in the parsing direction.
 */
fun String.parseDateTime(format: String): LocalDateTime =
    LocalDateTime.Format {
        buildTimePattern(format)
    }.b(this)

private fun DateTimeFormatBuilder.WithDateTime.buildTimePattern(format: String) {
    byUnicodePattern(format)
}
