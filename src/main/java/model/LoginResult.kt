package model

/** A login with a code that the API accepted: the session's token and authorization, and who signed in. */
data class LoginResult(val token: String?, val authorizationKey: String?, val fullName: String?)
