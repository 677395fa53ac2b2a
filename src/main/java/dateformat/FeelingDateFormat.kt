package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 16/12/2026 */
fun Date.feelingNotificationDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(this)

/** 09:00 */
fun Date.feelingNotificationHour(): String = SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(this)
