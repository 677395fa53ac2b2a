package account

import kotlinx.serialization.Serializable

/** What deleting the account sends: keep the data anonymous or not, the reason and its text. */
@Serializable
data class DeleteAccountRequest(val anonymize: Boolean, val reason: Int, val reasonExtra: String)

/** A reason to delete the account; one with [hasExtra] asks the user to write it. */
data class DeleteAccountReason(val id: Int, val title: String, val hasExtra: Boolean)

class DeleteAccountReasons(private val reasons: List<DeleteAccountReason>) {
    fun items() = reasons
}
