package dateformat

import datetime.converDateRegionalIso8601

/** An ISO date as dd/MM/yyyy; blank stays blank. */
object DateFormatter {
    fun format(date: String): String = if (date.isBlank()) "" else converDateRegionalIso8601("dd/MM/yyyy", date)
}
