/*
 * Maps API notifications to the inbox model, rewriting their date for display.
 */
package mapper

import br.com.velrerix.data.network.model.notification.NotificationResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import model.Notification

object NotificationMapper {
    private val format = DateTimeFormatter.ofPattern("dd/MM/yyyy - HH:mm")

    /** The API's date (ISO) is shown as 17/01/2021 - 17:00. */
    fun map(response: NotificationResponse) = with(response) {
        // 2021-01-17T17:00:00 becomes 17/01/2021 - 17:00; text that LocalDateTime cannot parse,
        // such as one with an offset, is kept unchanged.
        Notification(id, wasRead, title, body, image, url, runCatching { LocalDateTime.parse(date).format(format) }.getOrDefault(date))
    }
}
