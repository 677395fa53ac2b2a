/*
 * Checks the date and text helpers: month lengths, formatting and parsing with year patterns, and
 * reordering digit-only dates.
 */
package br.com.velrerix.foundation

import br.com.velrerix.common.extension.addPrefixToDate
import br.com.velrerix.common.extension.reverseDateParts
import datetime.daysInMonth
import datetime.formatDate
import datetime.parseDateTime
import java.time.Month
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class DateAndTextHelpersTest {
    @Test
    fun monthLengthsIncludingDecember() {
        assertEquals(31, Month.DECEMBER.daysInMonth())
        assertEquals(30, Month.NOVEMBER.daysInMonth())
    }

    @Test
    fun yearPatternsFormatAndParse() {
        assertEquals("2026-12-15", LocalDate(2026, 12, 15).formatDate("yyyy-MM-dd"))
        assertEquals(LocalDateTime(2027, 1, 2, 9, 30), "02/01/2027 09:30".parseDateTime("dd/MM/yyyy HH:mm"))
    }

    @Test
    fun datePartsAreReorderedAndCompleted() {
        // Eight digits in day, month, year order become yyyy-MM-dd, 10052024 giving 2024-05-10,
        // while the four digits of 1005 give an empty string.
        assertEquals("2024-05-10", "10052024".reverseDateParts())
        assertEquals("", "1005".reverseDateParts())
        // The prefix completes a two-digit year, so 24-05-10 becomes 2024-05-10.
        assertEquals("2024-05-10", "24-05-10".addPrefixToDate("20"))
    }
}
