/*
 * Runs a ticket purchase as steps held in EventTicketPurchaseViewModel. Each step emission sets
 * the title and button text and swaps in that step's fragment. A single button advances through
 * next and turns into pay on the payment step. Back returns to the previous step and closes the
 * activity from the first one. When finished turns true, the activity ends with RESULT_OK. A login
 * success from LoginViewModel closes the login sheet and lets the purchase go on through
 * onLoggedIn.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.common.extension.showLongToast
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchasePaymentFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.EventTicketPurchaseSelectTicketsFragment
import br.com.velrerix.presentation.event.fragments.ticket_purchase.LoginBottomSheetDialogFragment
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentParameters
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.user.login.LoginViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import payment.PaymentOptions
import viewstate.ViewState

/**
 * The purchase of the event that the detail handed over, step by step (tickets, buyer, forms,
 * payment); it ends with RESULT_OK once the order is placed.
 */
class EventTicketPurchaseActivity : AppCompatActivity() {
    private val ticketViewModel: EventTicketPurchaseViewModel by viewModel()
    /**
     * Its Koin parameters are a null and PaymentParameters wrapping default PaymentOptions.
     */
    private val paymentViewModel: PaymentViewModel by viewModel { parametersOf(null, PaymentParameters(PaymentOptions())) }
    private val loginViewModel: LoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.event_ticket_purchase_activity)
        setSupportActionBar(requireViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Made here, with their parameters, before the step fragments ask for them.
        paymentViewModel
        loginViewModel
        val next = requireViewById<Button>(R.id.ticket_purchase_next)
        val message = requireViewById<TextView>(R.id.ticket_purchase_message)
        next.setOnClickListener {
            // On the payment step the same button pays instead of advancing; ticketViewModel
            // decides whether next actually moves.
            if (ticketViewModel.step.value == TicketPurchaseStep.PAYMENT) paymentViewModel.pay() else ticketViewModel.next()
        }
        // back() returning false means there is no earlier step, so the activity closes; otherwise
        // only the step changes.
        onBackPressedDispatcher.addCallback(this) { if (!ticketViewModel.back()) finish() }
        ticketViewModel.step.observe(this) { step ->
            supportActionBar?.title = getString(step.titleRes)
            next.setText(if (step == TicketPurchaseStep.PAYMENT) R.string.event_ticket_purchase_finish else R.string.event_ticket_purchase_next)
            // Each fragment is tagged with its step name, and it is replaced only when no fragment
            // has that tag. A repeated step, or the LiveData replaying after recreation, therefore
            // keeps the current fragment and its state.
            if (supportFragmentManager.findFragmentByTag(step.name) == null) {
                supportFragmentManager.beginTransaction().replace(R.id.ticket_purchase_container, fragmentOf(step), step.name).commit()
            }
        }
        // A null message hides the text view; any other value shows it.
        ticketViewModel.message.observe(this) {
            message.text = it
            message.isVisible = it != null
        }
        // Only an ERROR status is shown, as a toast; other statuses are ignored here.
        ticketViewModel.ticketResource.observe(this) {
            if (it.status == Status.ERROR) showLongToast(getString(R.string.event_ticket_purchase_error))
        }
        // finished has three states: true closes with RESULT_OK, false reports failed
        // authentication and keeps the flow open, and null does nothing.
        ticketViewModel.finished.observe(this) { done ->
            when (done) {
                true -> {
                    showLongToast(getString(R.string.event_ticket_purchase_done))
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                false -> showLongToast(getString(R.string.event_ticket_purchase_authentication_failed))
                null -> Unit
            }
        }
        // The collection runs in lifecycleScope until the activity is destroyed, so it also runs
        // while the activity is stopped. The login sheet is found by its tag; if it is not
        // showing, the dismiss is skipped, but onLoggedIn still runs.
        lifecycleScope.launch {
            loginViewModel.uiState.collect { state ->
                if (state is ViewState.Success) {
                    (supportFragmentManager.findFragmentByTag(LoginBottomSheetDialogFragment.getTag()) as? DialogFragment)?.dismiss()
                    ticketViewModel.onLoggedIn()
                } else if (state is ViewState.Error) {
                    showLongToast(getString(R.string.login_error_message))
                }
            }
        }
    }

    /**
     * Sends the toolbar's up arrow through the same back callback, so up also steps back before
     * leaving.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Each call builds a new fragment. This when is an expression over the enum, so a new
     * TicketPurchaseStep will not compile until it has a branch here.
     */
    private fun fragmentOf(step: TicketPurchaseStep) = when (step) {
        TicketPurchaseStep.SELECT_TICKETS -> EventTicketPurchaseSelectTicketsFragment()
        TicketPurchaseStep.BUYER -> EventTicketPurchaseBuyerFragment()
        TicketPurchaseStep.INFO -> EventTicketPurchaseInfoFragment()
        TicketPurchaseStep.PAYMENT -> EventTicketPurchasePaymentFragment()
    }

    companion object {
        /**
         * Callers can start it for a result: RESULT_OK is set only after finished turns true.
         */
        fun createIntent(activity: Activity) = Intent(activity, EventTicketPurchaseActivity::class.java)
    }
}
