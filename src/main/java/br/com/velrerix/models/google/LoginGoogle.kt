package br.com.velrerix.models.google

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The Google ID token that the API checks to sign the user in. */
@Serializable
data class LoginGoogleRequest(val token: String?)

/** The API's 401 to a Google sign-in: [additional] is there when the account has no user yet and can register. */
@Serializable
data class LoginGoogleResponseError(val detail: String? = null, val additional: JsonElement? = null)
