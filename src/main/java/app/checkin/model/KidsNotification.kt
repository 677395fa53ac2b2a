/*
 * Serializable notification with an id, title, content and a date kept as a plain string, tagged
 * with an Authorization type and a Priority, so both of those types must also be serializable.
 */
package app.checkin.model

import br.com.velrerix.domain.model.kids.Authorization
import br.com.velrerix.domain.model.kids.Priority

@kotlinx.serialization.Serializable
data class KidsNotification(
    val id: Long,
    val title: String,
    val content: String,
    val date: String,
    val authorizationType: Authorization,
    val priority: Priority,
)
