/*
 * Shows only a centred message about the pending payment, in a TextView built in code, with no
 * action offered on this screen.
 */
package br.com.velrerix.presentation.pendingpayment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import br.com.velrerix.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** Tells that the church's payment is due: the app stays closed until it is paid. */
class PendingPaymentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            TextView(this).apply {
                setText(R.string.pending_payment_message)
                gravity = Gravity.CENTER
                textSize = 18f
                // Padding is in pixels and textSize in scaled pixels, as these View setters take
                // them.
                setPadding(64, 64, 64, 64)
            },
        )
    }

    companion object {
        fun start(activity: Activity) {
            // CLEAR_TOP finishes the activities above an existing instance in the task and brings
            // that instance forward.
            activity.startActivity(Intent(activity, PendingPaymentActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }
}
