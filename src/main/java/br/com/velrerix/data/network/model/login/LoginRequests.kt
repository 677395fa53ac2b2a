/*
 * Serializable bodies for logging in by email and password, logging in by a code and asking for a
 * code by email, plus the answer to a code login, whose fields may all be missing.
 */
package br.com.velrerix.data.network.model.login

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(val email: String, val password: String)

@Serializable
data class LoginCodeRequest(val code: String)

@Serializable
data class RetrieveCodeRequest(val email: String)

/** What a login with a code answers. */
@Serializable
data class LoginCodeResponse(val token: String? = null, val authorizationKey: String? = null, val fullName: String? = null)
