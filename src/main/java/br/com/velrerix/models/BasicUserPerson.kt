package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** The person who signed in, as the API answers a login. */
@Serializable
data class BasicUserPerson(
    val id: Long? = null,
    val fullName: String? = null,
    val email: String? = null,
    val photo: String? = null,
    val authorization: String? = null,
    val isPaidMember: Boolean = false,
) {
    /** The first name, as greetings use it. */
    val shortName: String?
        get() = fullName?.substringBefore(' ')
}
