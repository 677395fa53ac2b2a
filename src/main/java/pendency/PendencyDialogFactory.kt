package pendency

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity

/** Tells the member that the church refused some of the profile's data; "Corrigir" opens the profile flow. */
class PendencyDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.home_pendency_title)
            .setMessage(R.string.home_pendency_message)
            .setPositiveButton(R.string.home_pendency_fix) { _, _ -> ProfileFlowActivity.start(requireContext()) }
            .setNegativeButton(R.string.lbl_btn_do_it_later, null)
            .create()
}

object PendencyDialogFactory {
    fun create(): DialogFragment = PendencyDialog()
}
