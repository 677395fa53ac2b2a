package br.com.velrerix.data.network.model.requestprayer

import kotlinx.serialization.Serializable

/** The body of POST api/v1/prayer_request/. */
@Serializable
data class RequestPrayerRequest(
    val name: String?,
    val email: String?,
    val phone: String?,
    val isAnonymous: Boolean,
    val churchId: Int?,
    val isPrivate: Boolean,
    val eventId: Int?,
    val userId: Int?,
)
