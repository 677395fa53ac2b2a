package br.com.velrerix.presentation.event.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun parse(iso: String?): Date? =
    iso?.take(19)?.let { runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(it) }.getOrNull() }

/** An event's dates as its screens show them: "20/12/2026 19:00", or "05/12/2026 19:00 a 07/12/2026" over several days. */
fun eventDateText(start: String?, end: String? = null): String {
    val startDate = parse(start) ?: return ""
    val day = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    val text = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(startDate)
    val endDate = parse(end)
    return if (endDate != null && day.format(endDate) != day.format(startDate)) "$text a ${day.format(endDate)}" else text
}

/** The moment of an ISO date-time in epoch milliseconds, or null. */
fun eventTimeMillis(iso: String?): Long? = parse(iso)?.time
