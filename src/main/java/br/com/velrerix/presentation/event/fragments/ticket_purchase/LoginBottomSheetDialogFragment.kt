/*
 * Shows a login form in a bottom sheet, binding both the login view model and the ticket purchase
 * view model, each shared with the hosting activity. Callers build it with create() and show it
 * under getTag(). onCreateDialog makes the dialog and, once it is shown, finds the sheet view and
 * sets its behavior.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.user.login.LoginViewModel
import databinding.LoginBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class LoginBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    lateinit var binding: LoginBottomSheetBinding

    val loginViewModel: LoginViewModel by activityViewModel()

    val ticketViewModel: EventTicketPurchaseViewModel by activityViewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // The sheet view only exists after the dialog is shown, so its behavior is set in this
        // listener.
        dialog.setOnShowListener { setupBottomSheet(it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginBottomSheetBinding.inflate(inflater)
        // Bound to the fragment itself rather than to the view lifecycle.
        binding.lifecycleOwner = this
        binding.loginViewModel = loginViewModel
        binding.ticketViewModel = ticketViewModel

        return binding.root
    }

    companion object {
        /**
         * Fixed tag callers use to show or find this sheet.
         */
        fun getTag() = "LoginBottomSheetDialogFragment"

        fun create(): BottomSheetDialogFragment = LoginBottomSheetDialogFragment()

        // Opens the sheet fully expanded and keeps it from being collapsed or hidden
        private fun setupBottomSheet(dialog: DialogInterface) {
            (dialog as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                // If the sheet view is not found, the safe call skips all of these settings.
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = false
                // With hiding off, dragging down cannot dismiss the sheet by hiding it.
                behavior.isHideable = false
            }
        }
    }
}
