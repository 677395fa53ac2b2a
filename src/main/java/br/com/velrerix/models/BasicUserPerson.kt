package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** The person who signed in, as the API answers a login, with the profile pendencies and church. */
@Serializable
data class BasicUserPerson(
    val id: Long? = null,
    val fullName: String? = null,
    val email: String? = null,
    val photo: String? = null,
    val authorization: String? = null,
    val pendencies: Pendencies? = null,
    val tertiaryGroup: TertiaryGroup? = null,
    val isPaidMember: Boolean = false,
) {
    /** The first name, as greetings use it. */
    val shortName: String?
        get() = fullName?.substringBefore(' ')
}

/** The profile fields that the church refused and the member must correct. */
@Serializable
data class Pendencies(val refusedFields: List<String>? = null)
