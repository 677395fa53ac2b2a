package choice

import account.DeleteAccountReason
import androidx.databinding.ObservableField

/** A reason on the delete-account screen: whether it is chosen, and the text written for it. */
class ReasonChoice(val reason: DeleteAccountReason) {
    private val selected = ObservableField(false)
    private val extraText = ObservableField("")

    fun selected() = selected

    fun extraText() = extraText

    fun reasonId() = reason.id
}
