/*
 * Binds three layouts of the ticket purchase flow by hand. The ticket selection binding pushes the
 * ticket types into its list's TicketTypeAdapter. The payment binding pushes the order's total
 * lines into its summary list's EventTicketResumeAdapter. The login sheet sends e-mail and
 * password into a LoginViewModel and shows that model's errors on the e-mail field. In each
 * binding, observation starts only once both its view model and a lifecycle owner are present, and
 * the list's adapter has to be installed before data arrives. Each inflate uses a null parent and
 * returns an unattached view.
 */
package databinding

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.presentation.event.adapters.EventTicketResumeAdapter
import br.com.velrerix.presentation.event.adapters.TicketTypeAdapter
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.user.login.LoginViewModel

/** Binding of layout event_ticket_purchase_select_tickets: the ticket types go to the list's adapter. */
class EventTicketPurchaseSelectTicketsBinding(root: View) : ViewDataBinding(root) {
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val summaryRecyclerView: RecyclerView = root.requireViewById(R.id.summary_recycler_view)

    var viewModel: EventTicketPurchaseViewModel? = null
        set(value) {
            field = value
            // Tries to start observing as soon as a model is assigned. With no lifecycle owner
            // yet, nothing is observed.
            onLifecycleOwnerChanged(lifecycleOwner)
        }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        val viewModel = viewModel ?: return
        // The adapter cast is a safe cast, so updates arriving before a TicketTypeAdapter is
        // installed are dropped. The adapter receives viewModel::quantityOf so it can read each
        // type's chosen quantity from the model.
        viewModel.ticketTypes.observe(owner ?: return) { (recyclerView.adapter as? TicketTypeAdapter)?.submit(it, viewModel::quantityOf) }
    }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            EventTicketPurchaseSelectTicketsBinding(inflater.inflate(R.layout.event_ticket_purchase_select_tickets, null, false))
    }
}

/** Binding of layout event_ticket_purchase_payment: the order's lines go to the summary list's adapter. */
class EventTicketPurchasePaymentBinding(root: View) : ViewDataBinding(root) {
    val eventTicketPurchasePaymentRecycler: RecyclerView = root.requireViewById(R.id.event_ticket_purchase_payment_recycler)
    val eventTicketPurchasePaymentFragment: View = root.requireViewById(R.id.event_ticket_purchase_payment_fragment)
    val eventDiscountCouponProgress: ProgressBar = root.requireViewById(R.id.event_discount_coupon_progress)
    val discountAddButton: Button = root.requireViewById(R.id.discount_add_button)
    val discountRemoveButton: Button = root.requireViewById(R.id.discount_remove_button)
    val discountCouponEditText: EditText = root.requireViewById(R.id.discount_coupon_edit_text)
    val eventTicketPurchasePaymentDiscountContainer: View = root.requireViewById(R.id.event_ticket_purchase_payment_discount_container)
    val eventTicketPurchasePaymentTaxContainer: View = root.requireViewById(R.id.event_ticket_purchase_payment_tax_container)
    val totalValue: TextView = root.requireViewById(R.id.total_value)
    val toastCompose: ComposeView = root.requireViewById(R.id.toast_compose)

    private var ticketViewModel: EventTicketPurchaseViewModel? = null
    private var paymentViewModel: PaymentViewModel? = null

    fun setTicketViewModel(viewModel: EventTicketPurchaseViewModel) {
        ticketViewModel = viewModel
        // Only the ticket model starts observation. The payment model is just stored.
        onLifecycleOwnerChanged(lifecycleOwner)
    }

    fun setPaymentViewModel(viewModel: PaymentViewModel) {
        paymentViewModel = viewModel
    }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        // Each emission of the total text replaces the lines in the summary adapter. Without a
        // lifecycle owner nothing is observed.
        ticketViewModel?.totalWithActiveDiscountText?.observe(owner ?: return) {
            (eventTicketPurchasePaymentRecycler.adapter as? EventTicketResumeAdapter)?.submitLines(it)
        }
    }

    companion object {
        fun inflate(inflater: LayoutInflater) =
            EventTicketPurchasePaymentBinding(inflater.inflate(R.layout.event_ticket_purchase_payment, null, false))
    }
}

/** Binding of layout login_bottom_sheet: e-mail and password into the login view model, its messages on the fields. */
class LoginBottomSheetBinding(root: View) : ViewDataBinding(root) {
    val loginTitle: TextView = root.requireViewById(R.id.login_title)
    val email: EditText = root.requireViewById(R.id.email)
    val password: EditText = root.requireViewById(R.id.password)
    val loginButton: Button = root.requireViewById(R.id.login_button)

    var loginViewModel: LoginViewModel? = null
        set(value) {
            field = value
            // The watchers and the click listener capture the assigned value, not the field. Login
            // is therefore triggered on the model given here, and a null assignment leaves them
            // doing nothing.
            email.addTextChangedListener(watcher { value?.email = it })
            password.addTextChangedListener(watcher { value?.password = it })
            loginButton.setOnClickListener { value?.login() }
            onLifecycleOwnerChanged(lifecycleOwner)
        }

    var ticketViewModel: EventTicketPurchaseViewModel? = null
        set(value) {
            field = value
            // With no event or title, the title argument is an empty string, so login_to_buy is
            // filled with "".
            loginTitle.text = root.context.getString(R.string.login_to_buy, value?.event?.title.orEmpty())
        }

    override fun onLifecycleOwnerChanged(owner: LifecycleOwner?) {
        // A null error clears the message on the e-mail field. Otherwise the error's stringId is
        // resolved and shown there, whichever field caused it.
        loginViewModel?.error?.observe(owner ?: return) { message -> email.error = message?.let { root.context.getString(it.stringId) } }
    }

    private fun watcher(onText: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) = onText(s.toString())
    }

    companion object {
        fun inflate(inflater: LayoutInflater) = LoginBottomSheetBinding(inflater.inflate(R.layout.login_bottom_sheet, null, false))
    }
}
