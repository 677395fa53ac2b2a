/*
 * Holds the whole ticket purchase and its state for the step fragments, from the choice of tickets
 * to the placed order. The selection lives in an insertion-ordered map keyed by ticket type id,
 * and each change rebuilds the summary, the total lines and the taxes flag through updateTotal.
 * next() checks the current step; leaving ticket selection resets the answers for each ticket and
 * applies any coupon again. back() and onLoggedIn move along activeSteps(), which depends on login
 * and on whether any ticket has fields. Coupons, file uploads and the order go through the
 * repository, and the order's answer decides between finishing at once and waiting for 3-D Secure.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.content.ContentResolver
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentThreeDSecureAuthenticationStatus
import br.com.velrerix.domain.usecase.user.GetUserUseCase
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.event.model.EventTransactionValidator
import br.com.velrerix.presentation.event.pages.ticket_purchase.ui.TicketPurchaseStep
import coupon.CouponModel
import eventmodel.EventDetails
import eventmodel.EventTicketInfoField
import eventmodel.EventTicketInfoFieldFile
import eventmodel.EventTicketInfoFieldFileSubmit
import eventmodel.EventTicketType
import eventmodel.EventTransaction
import eventmodel.EventTransactionInput
import eventusecase.PassEventToPurchaseUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import payment.mapper.PaymentRequestMapper
import paymentmodel.PaymentDataSource
import repository.EventRepository
import resource.Resource
import viewstate.ViewState

/** A ticket type chosen, how many, and the event that sells it. */
data class TicketSelection(val ticketType: EventTicketType, val quantity: Int, val event: EventDetails)

/** One ticket of the order and the form it fills. */
data class TicketSlot(val index: Int, val ticketType: EventTicketType)

/**
 * The ticket purchase of the event handed over by the detail: ticket types and quantities, the
 * guest buyer, each ticket's form, the coupon, then the order with its payment.
 */
class EventTicketPurchaseViewModel(
    passEventToPurchaseUseCase: PassEventToPurchaseUseCase,
    private val repository: EventRepository,
    private val getUserUseCase: GetUserUseCase,
) : ViewModel() {
    /**
     * The use case must hold an event before this view model is built, or construction throws.
     */
    val event: EventDetails = passEventToPurchaseUseCase.event!!

    /**
     * Checked again on every read, so signing in during the flow changes activeSteps() and input()
     * from then on.
     */
    val isLogged: Boolean
        get() = getUserUseCase() != null

    private val mutableTicketTypes = MutableLiveData<List<EventTicketType>>(event.ticketTypes)
    val ticketTypes: LiveData<List<EventTicketType>> = mutableTicketTypes

    /**
     * Keyed by ticket type id. Setting an existing key keeps its place, while removing a key and
     * adding it again moves it to the end; this order sets the order of the summary lines and the
     * ticket slots.
     */
    private val selection = linkedMapOf<Int, TicketSelection>()
    private val mutableSummary = MutableLiveData<List<Map.Entry<Int, TicketSelection>>>(emptyList())
    val ticketListSummaryLiveData: LiveData<List<Map.Entry<Int, TicketSelection>>> = mutableSummary

    /** Every ticket type of the event costs nothing. */
    val isFreeEvent: Boolean
        get() = mutableTicketTypes.value.orEmpty().all { it.price == 0.0 }

    /**
     * Starts at zero in the event's currency, so totalValueText can read it without a null check.
     */
    private val mutableTotal = MutableLiveData(Money(0.0, event.currency))
    val totalWithActiveDiscount: LiveData<Money> = mutableTotal
    private val mutableTotalText = MutableLiveData<List<String>>(emptyList())

    /** The order's lines as text: each ticket, the taxes, the discount, the total. */
    val totalWithActiveDiscountText: LiveData<List<String>> = mutableTotalText
    val totalValueText: String
        get() = mutableTotal.value!!.format()
    private val mutableHasTaxes = MutableLiveData(false)
    val hasTaxes: LiveData<Boolean> = mutableHasTaxes

    private val mutableDiscountState = MutableStateFlow(DiscountUiState())
    val discountUIState: StateFlow<DiscountUiState> = mutableDiscountState
    /**
     * A buffer of one lets emit return without waiting for a slow collector; with no collector the
     * event is dropped, because the flow replays nothing.
     */
    private val applyCouponResponse = MutableSharedFlow<ViewState<*>>(extraBufferCapacity = 1)
    val applyDiscountCouponResponse: SharedFlow<ViewState<*>> = applyCouponResponse
    private val removeCouponResponse = MutableSharedFlow<ViewState<*>>(extraBufferCapacity = 1)
    val removeDiscountCouponResponse: SharedFlow<ViewState<*>> = removeCouponResponse

    /**
     * The entries in declaration order; activeSteps() filters this list, so this order is the
     * order of the flow.
     */
    private val steps = TicketPurchaseStep.getEntries()
    private val mutableStep = MutableLiveData(TicketPurchaseStep.SELECT_TICKETS)
    val step: LiveData<TicketPurchaseStep> = mutableStep
    private val mutableMessage = MutableLiveData<String?>()

    /** Why the step cannot be left yet (a field's message), or null. */
    val message: LiveData<String?> = mutableMessage

    var buyerName = ""
    var buyerEmail = ""
    private val mutableRecurrentOutsider = MutableLiveData<Boolean?>()

    /** Whether the guest's e-mail has bought as a guest before (null until it is checked). */
    val isRecurrentOutsider: LiveData<Boolean?> = mutableRecurrentOutsider

    /** Each ticket's answers, by field id. */
    val answers = mutableListOf<MutableMap<Int, String>>()

    private val mutableTicketResource = MutableLiveData<Resource<*>>(Resource.idle<Any>())
    val ticketResource: LiveData<Resource<*>> = mutableTicketResource
    private val mutableFinished = MutableLiveData<Boolean?>()

    /** The order is done (true) or its card authentication failed (false). */
    val finished: LiveData<Boolean?> = mutableFinished

    /**
     * Replaces the ticket types with those of the event as fetched again; an error keeps the
     * current ones.
     */
    fun getEventTicketTypes() {
        viewModelScope.launch {
            (repository.getEvent(event.id) as? Result.Success)?.let { mutableTicketTypes.value = (it.data as EventDetails).ticketTypes }
        }
    }

    /**
     * A quantity of zero or less removes the type from the order.
     */
    fun notifyTicketListObserver(ticketType: EventTicketType, quantity: Int) {
        if (quantity > 0) selection[ticketType.id] = TicketSelection(ticketType, quantity, event) else selection.remove(ticketType.id)
        mutableSummary.value = selection.entries.toList()
        updateTotal()
    }

    fun quantityOf(ticketType: EventTicketType) = selection[ticketType.id]?.quantity ?: 0

    private fun updateTotal() {
        // Example: two tickets of 50.0, each with a tax of 5.0, and a coupon of 20.0 give a
        // subtotal of 100.0, taxes of 10.0 and a total of 90.0; a discount larger than the sum
        // brings the total to 0.0.
        val subtotal = selection.values.sumOf { it.ticketType.price * it.quantity }
        val taxes = selection.values.sumOf { it.ticketType.tax * it.quantity }
        // The discount is the coupon's amount as the coupon call returned it; it is not computed
        // here.
        val discount = mutableDiscountState.value.coupon?.discount ?: 0.0
        val total = Money(maxOf(0.0, subtotal + taxes - discount), event.currency)
        mutableHasTaxes.value = taxes > 0
        mutableTotal.value = total
        mutableTotalText.value = selection.values.map {
            "${it.quantity}x ${it.ticketType.name}  ${Money(it.ticketType.price * it.quantity, event.currency).format()}"
        } + listOfNotNull(
            "Taxas  ${Money(taxes, event.currency).format()}".takeIf { taxes > 0 },
            "Desconto  -${Money(discount, event.currency).format()}".takeIf { discount > 0 },
            "Total  ${total.format()}",
        )
    }

    /** The tickets of the order, one by one, each with its form. */
    fun ticketSlots(): List<TicketSlot> =
        selection.values.flatMap { selected -> List(selected.quantity) { selected.ticketType } }
            .mapIndexed { index, type -> TicketSlot(index, type) }

    /** The steps this order goes through: the buyer only for a guest, the forms only when a ticket has fields. */
    fun activeSteps() = steps.filter {
        when (it) {
            // After sign-in this drops BUYER, so the same order can have fewer steps than before.
            TicketPurchaseStep.BUYER -> !isLogged
            // Depends on the current selection, so changing the tickets can add or remove the form
            // step.
            TicketPurchaseStep.INFO -> ticketSlots().any { slot -> slot.ticketType.infoFields.isNotEmpty() }
            else -> true
        }
    }

    /** Goes to the next step when this one is complete; else tells why. */
    fun next() {
        // Always set, because the step starts with a value at construction.
        val current = mutableStep.value!!
        val problem = when (current) {
            TicketPurchaseStep.SELECT_TICKETS -> "Escolha ao menos um ingresso.".takeIf { selection.isEmpty() }
            TicketPurchaseStep.BUYER -> buyerProblem()
            TicketPurchaseStep.INFO -> infoProblem()
            TicketPurchaseStep.PAYMENT -> null
        }
        mutableMessage.value = problem
        // The assignment above clears the message on success, so a problem that was fixed stops
        // showing.
        if (problem != null) return
        if (current == TicketPurchaseStep.SELECT_TICKETS) {
            // Slot indices change with the selection, so old answers are dropped rather than kept
            // under the wrong ticket; this happens before the coupon call, whose input sends these
            // empty answers.
            answers.clear()
            repeat(ticketSlots().size) { answers += mutableMapOf<Int, String>() }
            // A coupon applied to an earlier selection is applied again to this one.
            mutableDiscountState.value.coupon?.let { applyDiscountCoupon(it.code) }
        }
        // On the last active step getOrNull finds nothing and the step stays; PAYMENT has no
        // check, so next() there only clears the message.
        activeSteps().let { active -> active.getOrNull(active.indexOf(current) + 1)?.let { mutableStep.value = it } }
    }

    /** A guest signed in on the buyer step: the order goes on as theirs. */
    fun onLoggedIn() {
        // Once the user is signed in, BUYER is no longer active, so index 1 is the step after the
        // first active one; the step moves only if the buyer step was showing.
        if (mutableStep.value == TicketPurchaseStep.BUYER) mutableStep.value = activeSteps()[1]
    }

    /** Goes back a step; false on the first one. */
    fun back(): Boolean {
        val active = activeSteps()
        // Gives -1 when the current step is not active, and that also returns false.
        val index = active.indexOf(mutableStep.value)
        if (index <= 0) return false
        mutableStep.value = active[index - 1]
        return true
    }

    private fun buyerProblem() = when {
        buyerName.isBlank() -> "Preencha o nome do comprador."
        // The check trims the e-mail, and input() trims it again when sending.
        !Patterns.EMAIL_ADDRESS.matcher(buyerEmail.trim()).matches() -> "Preencha um e-mail válido."
        else -> null
    }

    /**
     * Reports only the first required field left blank, in slot order; for example, a blank
     * required field on slot index 1 names ticket 2.
     */
    private fun infoProblem(): String? =
        ticketSlots().firstNotNullOfOrNull { slot ->
            slot.ticketType.infoFields.firstOrNull { it.required && answers[slot.index][it.id].isNullOrBlank() }
                ?.let { "Preencha \"${it.label}\" do ingresso ${slot.index + 1}." }
        }

    fun checkRecurrentOutsider() {
        val email = buyerEmail.trim()
        if (email.isEmpty()) return
        viewModelScope.launch {
            // A failed call sets null, which hides the message on the buyer step.
            mutableRecurrentOutsider.value = (repository.isRecurrentOutsider(email) as? Result.Success)?.data
        }
    }

    /** Sends the file chosen for a ticket's file field; its answer is the file as the API keeps it. */
    fun uploadInfoFile(slot: TicketSlot, field: EventTicketInfoField, resolver: ContentResolver, uri: Uri) {
        // Reads the whole file into memory on the calling thread before the request starts.
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        viewModelScope.launch {
            // Sends the file Base64-encoded without line breaks, named after the URI's last path
            // segment; on success the stored answer is the returned file id, which infoProblem()
            // counts as filled.
            when (val result = repository.postEventTicketInfoFieldFile(
                EventTicketInfoFieldFileSubmit(field.id, Base64.encodeToString(bytes, Base64.NO_WRAP), uri.lastPathSegment),
            )) {
                is Result.Success -> answers[slot.index][field.id] = (result.data as EventTicketInfoFieldFile).id.toString()
                is Result.Error -> mutableMessage.value = "Não foi possível enviar o arquivo."
            }
        }
    }

    /**
     * Builds the request used by the coupon call and by the order: quantities by ticket type id, a
     * copy of the answers in slot order, and the name and e-mail only for a guest.
     */
    private fun input(couponCode: String? = null, paymentData: PaymentDataSource? = null, token: String? = null) =
        EventTransactionInput(
            event = event.id,
            tickets = selection.mapValues { it.value.quantity },
            paymentId = paymentData?.id,
            couponCode = couponCode,
            name = buyerName.trim().takeUnless { isLogged },
            email = buyerEmail.trim().takeUnless { isLogged },
            payment = paymentData?.let { PaymentRequestMapper().map(it) },
            infos = answers.map { it.toMap() },
            recaptchaToken = token,
        )

    fun applyDiscountCoupon(code: String) {
        viewModelScope.launch {
            // Keeps the current coupon while the request runs, so the total does not change until
            // the answer arrives.
            mutableDiscountState.value = mutableDiscountState.value.copy(isLoading = true)
            when (val result = repository.applyDiscountCoupon(input(code.trim()))) {
                is Result.Success -> {
                    val coupon = result.data as CouponModel
                    mutableDiscountState.value = DiscountUiState(isApplied = true, isSuccess = true, showSuccessFeedback = true, coupon = coupon)
                    applyCouponResponse.emit(ViewState.Success(coupon))
                }
                is Result.Error -> {
                    // A rejected code also clears any coupon applied earlier, and updateTotal
                    // below then removes its discount.
                    mutableDiscountState.value = DiscountUiState()
                    applyCouponResponse.emit(ViewState.Error<Any>(result.message, result.code))
                }
            }
            // Runs after both success and error, so the total always matches the coupon state.
            updateTotal()
        }
    }

    fun removeDiscountCoupon() {
        // Without an applied coupon there is nothing to remove.
        val coupon = mutableDiscountState.value.coupon ?: return
        viewModelScope.launch {
            mutableDiscountState.value = mutableDiscountState.value.copy(isLoading = true)
            repository.removeDiscountCoupon(coupon.id)
                .catch {
                    // A failure keeps the coupon applied and only stops the loading.
                    mutableDiscountState.value = mutableDiscountState.value.copy(isLoading = false)
                    removeCouponResponse.emit(ViewState.Error<Any>(it.message))
                }
                .collect {
                    // Each value the repository's flow emits resets the coupon state and
                    // recomputes the total without a discount.
                    mutableDiscountState.value = DiscountUiState()
                    updateTotal()
                    removeCouponResponse.emit(ViewState.Success(Unit))
                }
        }
    }

    /** Places the order: with its payment (after reCAPTCHA), or free; as the signed-in user or as the guest buyer. */
    fun postTicket(paymentData: PaymentDataSource?, token: String, couponCode: String? = null) {
        mutableTicketResource.value = Resource.loading<Any>()
        viewModelScope.launch {
            // An empty token is sent as null.
            val input = input(couponCode, paymentData, token.ifEmpty { null })
            val result = if (isLogged) {
                repository.postEventTransaction(input)
            } else {
                // Tells the repository whether this guest order has no payment data.
                repository.postEventTransactionWithoutLoggedUser(input, paymentData == null)
            }
            when (result) {
                is Result.Success -> {
                    val transaction = EventTransactionModel(result.data as EventTransaction)
                    mutableTicketResource.value = Resource.success(transaction)
                    // A transaction with no id or no authentication keys needs no 3-D Secure, so
                    // the order finishes at once; otherwise finished waits for
                    // onThreeDSecureAuthenticationFinish().
                    if (!EventTransactionValidator.isValid(transaction)) mutableFinished.value = true
                }
                is Result.Error -> mutableTicketResource.value = Resource.error<Any>(Exception(result.message))
            }
        }
    }

    fun onThreeDSecureAuthenticationFinish(status: PaymentThreeDSecureAuthenticationStatus) {
        // Any status other than AUTHENTICATED is reported as a failure, false.
        mutableFinished.value = status == PaymentThreeDSecureAuthenticationStatus.AUTHENTICATED
    }
}
