package threedsecure

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus

/**
 * The card's 3-D Secure step of a purchase. The card issuer's challenge belongs to the payment
 * service, which is billing and not rebuilt here: the buyer confirms or cancels, and the outcome
 * goes back as the fragment result "THREE_D_SECURE_RESULT_KEY".
 */
class ThreeDSecurityLauncherDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Autenticação do cartão")
            .setMessage("Confirme a compra ${requireArguments().getInt(TRANSACTION_ID)} junto ao banco do cartão.")
            .setPositiveButton("Autenticar") { _, _ -> finish(PaymentThreeDSecureAuthenticationStatus.AUTHENTICATED) }
            .setNegativeButton("Cancelar") { _, _ -> finish(PaymentThreeDSecureAuthenticationStatus.CANCELED) }
            .create()

    private fun finish(status: PaymentThreeDSecureAuthenticationStatus) =
        parentFragmentManager.setFragmentResult("THREE_D_SECURE_RESULT_KEY", bundleOf("THREE_D_SECURE_RESULT" to status.name))

    companion object {
        private const val KEYS = "AUTHENTICATION_KEYS"
        private const val TRANSACTION_ID = "TRANSACTION_ID"

        fun newInstance(authenticationKeys: String?, transactionId: Int?) =
            ThreeDSecurityLauncherDialog().apply { arguments = bundleOf(KEYS to authenticationKeys, TRANSACTION_ID to transactionId) }
    }
}
