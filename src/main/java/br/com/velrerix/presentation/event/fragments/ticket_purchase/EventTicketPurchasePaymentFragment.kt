/*
 * Drives the payment step of a ticket purchase: it shows the order summary, totals and taxes, the
 * coupon field, and an embedded payment form. Two activity-scoped view models feed it, through
 * LiveData observers and Flow collectors bound to the view lifecycle. When payment data arrives, a
 * reCAPTCHA check yields a token and the ticket is posted with it. A successful, valid transaction
 * then opens a 3-D Secure dialog, whose result comes back through a fragment result listener
 * registered in onCreate. The isVerifying flag stops one verification from posting the ticket
 * twice.
 */
package br.com.velrerix.presentation.event.fragments.ticket_purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.showLongToastAtBottom
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.presentation.base.extensions.disableFocus
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.event.adapters.EventTicketResumeAdapter
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.model.EventTransactionValidator
import br.com.velrerix.presentation.event.pages.ticket_purchase.DiscountUiState
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastManager
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import databinding.EventTicketPurchasePaymentBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import paymentmodel.PaymentDataSource
import resource.Resource
import snackbar.SnackbarHelper
import threedsecure.ThreeDSecurityLauncherDialog

class EventTicketPurchasePaymentFragment : Fragment() {
    /**
     * Both view models come from Koin scoped to the host activity, so other fragments of that
     * activity asking for the same type get the same instances.
     */
    private val ticketViewModel: EventTicketPurchaseViewModel by activityViewModel()
    private val paymentViewModel: PaymentViewModel by activityViewModel()
    private lateinit var binding: EventTicketPurchasePaymentBinding
    private lateinit var eventTicketResumeAdapter: EventTicketResumeAdapter
    /**
     * Coupon collectors write to this manager and ICToast, set up in setupToast, draws what it
     * holds.
     */
    internal val toastManager = ToastManager()
    /**
     * Set to true right after a ticket is posted and cleared when ticketResource reports ERROR or
     * SUCCESS, so extra reCAPTCHA tokens in between post nothing.
     */
    private var isVerifying = false

    /**
     * The container id belongs to this fragment's layout, so this must run after the view is
     * inflated. A form kept from an earlier view, or restored, stays the only one.
     */
    private fun setupPaymentFragment() {
        if (childFragmentManager.findFragmentById(R.id.event_ticket_purchase_payment_fragment) != null) return
        childFragmentManager
            .beginTransaction()
            .add(R.id.event_ticket_purchase_payment_fragment, PaymentFragment())
            .commit()
    }

    private fun setupResumeRecycler() {
        eventTicketResumeAdapter = EventTicketResumeAdapter()

        binding.eventTicketPurchasePaymentRecycler.apply {
            layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            adapter = eventTicketResumeAdapter
        }
    }

    private fun observeMoney() {
        ticketViewModel.totalWithActiveDiscount.observe(viewLifecycleOwner) { handleMoney(it) }
    }

    /**
     * The payment form is shown only for a paid event whose total goes through the gateway. In
     * every other case the method is forced to FREE and the form is hidden.
     */
    private fun handleMoney(money: Money) {
        // A free event hides the form even when the total uses the gateway, and a paid total that
        // does not use the gateway is treated the same way.
        if (!ticketViewModel.isFreeEvent && money.useGateway) {
            binding.eventTicketPurchasePaymentFragment.show()

            // The amount is read back from the LiveData rather than from the money argument, and
            // it is null when that LiveData has no value yet.
            paymentViewModel.setTotalValue(ticketViewModel.totalWithActiveDiscount.value?.amount?.toDouble())
        } else {
            paymentViewModel.setPaymentMethod(PaymentMethod.FREE)

            binding.eventTicketPurchasePaymentFragment.hide()
        }
    }

    private fun observeTotalAndTax() {
        ticketViewModel.totalWithActiveDiscountText.observe(viewLifecycleOwner) { updateTotalText(it) }
        ticketViewModel.hasTaxes.observe(viewLifecycleOwner) { updateTaxVisibility(it) }
    }

    private fun observeDiscountUIState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed and restarts with a new collector for each new view.
            ticketViewModel.discountUIState.collect(DiscountStateCollector(this@EventTicketPurchasePaymentFragment))
        }
    }

    // Updates all discount-related UI components on every discount UI state change.
    internal fun updateDiscountUi(state: DiscountUiState) {
        // With isLoading true, the spinner shows and both buttons are gone. With isLoading false
        // and isApplied true, only the remove button shows and the text field is disabled. With
        // both false, only the add button shows.
        binding.eventDiscountCouponProgress.visibility = if (state.isLoading) View.VISIBLE else View.GONE

        binding.discountAddButton.apply {
            isEnabled = !state.isLoading && !state.isApplied
            visibility = if (!state.isLoading && !state.isApplied) View.VISIBLE else View.GONE
        }

        binding.discountRemoveButton.apply {
            isEnabled = !state.isLoading && state.isApplied
            visibility = if (!state.isLoading && state.isApplied) View.VISIBLE else View.GONE
        }

        binding.discountCouponEditText.apply {
            isEnabled = !state.isApplied
            // Focus is tied to isSuccess, while enabling the field is tied to isApplied, so the
            // two flags can differ.
            if (state.isSuccess) {
                disableFocus()
            } else {
                // Without a coupon applied it takes focus again, for another code.
                isFocusableInTouchMode = true
            }
        }

        // The success banner depends on its own flag, not on isApplied.
        binding.eventTicketPurchasePaymentDiscountContainer.visibility = if (state.showSuccessFeedback) View.VISIBLE else View.GONE
    }

    private fun observePaymentData() {
        paymentViewModel.paymentData.observe(viewLifecycleOwner) { handlePaymentData(it) }
    }

    private fun observeApplyDiscountCouponResponse() {
        viewLifecycleOwner.lifecycleScope.launch {
            ticketViewModel.applyDiscountCouponResponse
                .collect(CouponResponseCollector(this@EventTicketPurchasePaymentFragment))
        }
    }

    private fun observeRemoveDiscountCouponResponse() {
        viewLifecycleOwner.lifecycleScope.launch {
            ticketViewModel.removeDiscountCouponResponse.collect(RemoveCouponResponseCollector(this@EventTicketPurchasePaymentFragment))
        }
    }

    private fun observeTicketResource() {
        ticketViewModel.ticketResource.observe(viewLifecycleOwner) { handleTicketResource(it) }
    }

    private fun handleTicketResource(resource: Resource<*>) {
        when (resource.status) {
            // An error only clears the guard, so a new reCAPTCHA token may post again.
            Status.ERROR -> isVerifying = false

            Status.SUCCESS -> {
                isVerifying = false

                val transaction = resource.data as EventTransactionModel
                // The 3-D Secure dialog opens only for a transaction the validator accepts;
                // otherwise a success changes nothing more.
                if (EventTransactionValidator.isValid(transaction)) {
                    showThreeDSecure(transaction)
                }
            }

            else -> {}
        }
    }

    private fun showThreeDSecure(transaction: EventTransactionModel) {
        // Both requireNotNull calls throw IllegalArgumentException before the dialog is built if
        // the keys or the transaction id are missing.
        requireNotNull(transaction.entity.getAuthenticationKeys())
        requireNotNull(transaction.getTransactionId())

        // The outcome returns as a fragment result and is handled by handleThreeDSecureResult.
        ThreeDSecurityLauncherDialog
            .newInstance(
                authenticationKeys = transaction.entity.getAuthenticationKeys(),
                transactionId = transaction.getTransactionId(),
            ).show(requireActivity().supportFragmentManager, "ThreeDSecurityLauncherDialog")
    }

    private fun updateTotalText(data: List<*>) {
        // The observed list only triggers a refresh; the text shown comes from totalValueText.
        binding.totalValue.text = ticketViewModel.totalValueText.toString()
    }

    private fun updateTaxVisibility(isVisible: Boolean) {
        binding.eventTicketPurchasePaymentTaxContainer.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }

    private fun handlePaymentData(paymentData: PaymentDataSource?) {
        // Nothing happens unless the payment button flag is true.
        if (paymentViewModel.showPaymentButton.value == true) {
            if (paymentData != null) {
                recaptchaVerify(paymentData)
            } else {
                // Without payment data the ticket is posted at once with an empty token and no
                // coupon code. The flag is then reset, so a later emission does not post again.
                ticketViewModel.postTicket(null, "")

                paymentViewModel.showPaymentButton.value = false
            }
        }
    }

    private fun setupApplyCoupon() {
        binding.discountAddButton.setOnClickListener {
            applyCoupon()
        }

        observeApplyDiscountCouponResponse()
    }

    private fun applyCoupon() {
        val coupon = binding.discountCouponEditText.text.toString()

        // Only a zero-length string is stopped here, so a code made of spaces is still sent to the
        // view model.
        if (coupon.isEmpty()) {
            toastManager.show(
                title = getString(StringResources.event_ticket_discount_coupon_warning_title),
                message = getString(StringResources.event_ticket_discount_coupon_empty_message),
                type = ToastType.Warning
            )

            return
        }

        ticketViewModel.applyDiscountCoupon(coupon)
    }

    private fun setupRemoveCoupon() {
        binding.discountRemoveButton.setOnClickListener {
            removeCoupon()
        }

        observeRemoveDiscountCouponResponse()
    }

    private fun removeCoupon() {
        ticketViewModel.removeDiscountCoupon()
    }

    private fun setupTaxTooltip() {
        binding.eventTicketPurchasePaymentTaxContainer.setOnClickListener {
            showTaxTooltip()
        }
    }

    private fun showTaxTooltip() {
        requireContext().showLongToastAtBottom(
            getString(StringResources.event_ticket_purchase_ticket_payment_tax_tool_tip),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Giving the binding the view lifecycle owner lets layout expressions bound to LiveData in
        // the two view models update on their own.
        binding = EventTicketPurchasePaymentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            setTicketViewModel(ticketViewModel)
            setPaymentViewModel(paymentViewModel)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The child form goes first because it needs the inflated container, and the observers
        // follow so the view is ready when their values arrive.
        setupPaymentFragment()
        setupResumeRecycler()
        observePaymentData()
        observeTicketResource()
        setupTaxTooltip()
        observeMoney()
        observeTotalAndTax()
        observeDiscountUIState()
        setupApplyCoupon()
        setupRemoveCoupon()
        setupToast()
    }

    private fun setupToast() {
        // The Compose host redraws each time the toastManager state changes, however the show call
        // was made.
        binding.toastCompose.setContent {
            ICToast(toastManager)
        }
    }

    private fun recaptchaVerify(paymentData: PaymentDataSource) {
        // Listeners tied to the activity are removed when it stops, so a result that arrives later
        // is dropped; cancellation is ignored.
        SafetyNet
            .getClient(requireActivity())
            .verifyWithRecaptcha("RECAPTCHA_SITE_KEY_PLACEHOLDER")
            .addOnSuccessListener(requireActivity()) {
                onRecaptchaToken(paymentData, it)
            }
            .addOnCanceledListener { }
            .addOnFailureListener(requireActivity()) {
                onRecaptchaError(it)
            }
    }

    // Posts the ticket only once per verification, and only with a non-empty token.
    private fun onRecaptchaToken(paymentData: PaymentDataSource?, recaptchaResponse: SafetyNetApi.RecaptchaTokenResponse) {
        val token = recaptchaResponse.tokenResult

        // A null or empty token, or a post already in flight, is ignored. The coupon code comes
        // from the current discount state and is null when no coupon is set.
        if (token?.isNotEmpty() == true && !isVerifying) {
            ticketViewModel.postTicket(paymentData, token, ticketViewModel.discountUIState.value.coupon?.code)
            isVerifying = true
        }
    }

    private fun onRecaptchaError(e: Exception) {
        // Only an ApiException with a timeout status shows the reproved message; every other
        // failure shows the generic captcha error.
        if (e is ApiException && e.status == com.google.android.gms.common.api.Status.RESULT_TIMEOUT) {
            showCaptchaMessage(StringResources.payment_captcha_reproved)
        } else {
            showCaptchaMessage(StringResources.payment_captcha_error)
        }
    }

    private fun showCaptchaMessage(@StringRes messageRes: Int) {
        SnackbarHelper.show(requireContext(), binding.root, messageRes)
    }

    // Maps a coupon error code to the toast message, its type and whether the generic error title applies.
    internal fun couponErrorDetails(code: String?): Triple<String, ToastType, Boolean> {
        // Code "11052" and any unknown or null code give the same result: the generic apply-error
        // message, an Error toast and the generic title.
        return when (code) {
            "11051" -> Triple(
                getString(StringResources.event_ticket_discount_coupon_error_quantity_exceeded),
                ToastType.Warning,
                false
            )
            "11052" -> Triple(
                getString(StringResources.event_ticket_apply_discount_coupon_error_generic_message),
                ToastType.Error,
                true
            )
            else -> Triple(
                getString(StringResources.event_ticket_apply_discount_coupon_error_generic_message),
                ToastType.Error,
                true
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate, so it exists before the 3-D Secure dialog can
        // return a result.
        setFragmentResultListener("THREE_D_SECURE_RESULT_KEY") { requestKey, result ->
            handleThreeDSecureResult(requestKey, result)
        }
    }

    private fun handleThreeDSecureResult(requestKey: String, result: Bundle) {
        // A result without a status string is ignored. An unknown name makes valueOf throw
        // IllegalArgumentException.
        val status = result.getString("THREE_D_SECURE_RESULT") ?: return
        val authenticationStatus = PaymentThreeDSecureAuthenticationStatus.valueOf(status)

        ticketViewModel.onThreeDSecureAuthenticationFinish(authenticationStatus)
    }
}
