/*
 * Serializable notification models: marking a notification as read, the read state the API
 * answers, and a notification as it is listed.
 */
package br.com.velrerix.data.network.model.notification

import kotlinx.serialization.Serializable

/** Marks one notification as read (or not). */
@Serializable
data class NotificationRequest(val id: Long, val wasRead: Boolean)

@Serializable
data class NotificationReadResponse(val wasRead: Boolean)

/**
 * Only id is required; a missing wasRead reads as false.
 */
@Serializable
data class NotificationResponse(
    val id: Long,
    val title: String = "",
    val body: String = "",
    val image: String? = null,
    val url: String? = null,
    val date: String = "",
    val wasRead: Boolean = false,
)
