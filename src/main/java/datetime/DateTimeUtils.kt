/*
 * Extension helpers over kotlinx-datetime: copying a LocalDateTime with some fields replaced,
 * reading the current time in the system zone, formatting and parsing with Unicode patterns, and
 * counting the days in a month. Every format and parse helper rewrites "yyyy" to "uuuu" before it
 * calls byUnicodePattern. daysInMonth calls currentDateTime, so its answer for February depends on
 * the current year.
 */
package datetime

import java.time.Month

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.datetime.minus
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * Each null argument keeps this value's field. The constructor checks the result, so day = 31 on a
 * February date throws instead of rolling over.
 */
fun LocalDateTime.copyWith(
    year: Int? = null,
    month: Int? = null,
    day: Int? = null,
    hour: Int? = null,
    minute: Int? = null,
    second: Int? = null,
) = LocalDateTime(
    year ?: this.year,
    month ?: monthNumber,
    day ?: dayOfMonth,
    hour ?: this.hour,
    minute ?: this.minute,
    second ?: this.second,
)

fun currentDateTime() =
    Clock.System.now().toLocalDateTime(
        TimeZone.currentSystemDefault(),
    )

fun LocalDate.formatDate(format: String): String =
    LocalDate.Format {
        buildDatePattern(format)
    }.format(this)

fun LocalDateTime.formatDateTime(format: String): String =
    LocalDateTime.Format {
        buildDateTimePattern(format)
    }.format(this)

/**
 * Only exact four-letter "yyyy" runs become the year field "uuuu". Shorter "y" runs reach
 * byUnicodePattern unchanged.
 */
private fun DateTimeFormatBuilder.WithDate.buildDatePattern(format: String) = byUnicodePattern(format.replace("yyyy", "uuuu"))

private fun DateTimeFormatBuilder.WithDateTime.buildDateTimePattern(format: String) = byUnicodePattern(format.replace("yyyy", "uuuu"))

/**
 * Steps to the first of the next month, then back one day. February gives 29 in 2024 (1 March
 * minus 1 day), and 28 in 2025. December moves into January of the next year and gives 31.
 */
fun Month.daysInMonth(): Int {
    val currentYear = currentDateTime().year
    val firstDayOfNextMonth = LocalDate(currentYear, number, 1).plus(1, DateTimeUnit.MONTH)
    val lastDayOfMonth = firstDayOfNextMonth.minus(1, DateTimeUnit.DAY)
    return lastDayOfMonth.dayOfMonth
}

/**
 * The pattern must produce every field a LocalDateTime needs, and text that doesn't match throws.
 */
fun String.parseDateTime(format: String): LocalDateTime =
    LocalDateTime.Format {
        buildTimePattern(format)
    }.parse(this)

/**
 * Applies the same rewrite as buildDateTimePattern, but with a block body, so it returns Unit.
 */
private fun DateTimeFormatBuilder.WithDateTime.buildTimePattern(format: String) {
    byUnicodePattern(format.replace("yyyy", "uuuu"))
}
