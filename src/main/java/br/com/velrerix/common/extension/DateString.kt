/*
 * Date string helpers: widen a two-digit year, parse yyyy-MM-dd into a Calendar through
 * DateHelper, and reorder masked day-first digits into year-first order.
 */
package br.com.velrerix.common.extension

import helper.DateHelper
import java.util.Calendar
import util.MaskUtils

fun String.addPrefixToDate(prefix: String): String {
    val dateParts = this.split("-")
    val year = dateParts.first()
    // Only a two-digit year gets the prefix, e.g. "24-05-01" with "20" gives "2024-05-01"; a
    // string with fewer than three parts throws.
    val yearWithCentury = if (year.length == 2) "$prefix$year" else year
    val month = dateParts[1]
    val day = dateParts[2]
    return "$yearWithCentury-$month-$day"
}

fun String.parseDateToCalendar(): Calendar {
    val dateFormat = "yyyy-MM-dd"
    return DateHelper.getDateFromString(this, dateFormat)
}

fun String.reverseDateParts(): String {
    return try {
        // The parts are reversed, so "01-05-2024" becomes "2024-05-01"; a null mask result or too
        // few parts is caught and yields an empty string.
        val dateParts = MaskUtils.applyMask("##-##-####", this)!!.split("-")
        "${dateParts[2]}-${dateParts[1]}-${dateParts[0]}"
    } catch (e: Exception) {
        ""
    }
}
