/*
 * Serializable contact message, where phone and subject may be null.
 */
package request

import kotlinx.serialization.Serializable

@Serializable
data class ContactUsRequest(val name: String, val email: String, val phone: String?, val subject: String?, val message: String)
