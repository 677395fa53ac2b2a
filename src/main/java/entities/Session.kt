package entities

import kotlinx.serialization.Serializable

/** What a login with e-mail and password answers: the session's token and authorization. */
@Serializable
data class Session(val token: String? = null, val authorizationKey: String? = null)
