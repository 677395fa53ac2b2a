/*
 * Takes the ticket purchase from the event detail's buy button through its steps, each known by
 * its action bar title, and checks totals, coupons, required-field messages, a file upload,
 * signing in mid-purchase, the orders written and the buyer's transaction list. signIn puts a
 * token in SessionHolder; signed-in tests go from the tickets straight to ticket data or payment,
 * while guests pass the Comprador step. Steps move with the next button and are read through the
 * RecyclerViews, the message and total views, and the semantics helpers inherited from
 * ComposeScreenTest. Backend tables are read through backendRule to see what was sent. The last
 * test checks CPF validation, payment methods by amount and the payment request mapping with no
 * screen.
 */
package br.com.velrerix.presentation.event.ticket

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.ComposeScreenTest
import br.com.velrerix.R
import br.com.velrerix.data.network.model.payment.PaymentMinPricesResponse
import br.com.velrerix.data.network.model.payment.PaymentOptionResponse
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.presentation.event.fragments.ticket_purchase.LoginBottomSheetDialogFragment
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.typeInto
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import payment.mapper.PaymentOptionMapper
import payment.mapper.PaymentRequestMapper
import paymentmodel.PaymentDataSource
import paymentmodel.SelectedPaymentOption
import session.SessionHolder

/** The ticket purchase as the event detail starts it, and the buyer's purchases, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TicketPurchaseTest : ComposeScreenTest() {
    /**
     * All event_transaction rows in the backend's order; tests take last() as the order just
     * placed.
     */
    private fun transactions() = backendRule.backend.items("event_transaction")

    /**
     * Returns null when the key is absent; jsonPrimitive throws on an object or array value.
     */
    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.content

    /**
     * Stores the token both as the session token and as the KEY_AUTHORIZATION value, in the "Token
     * tk-ana" form that the sign-in test later expects from session.
     */
    private fun signIn() = SessionHolder.getInstance().run {
        setToken("tk-ana")
        putString(SessionHolder.KEY_AUTHORIZATION, "Token tk-ana")
    }

    /** Opens the event's detail, taps buy, and starts the purchase that the detail asks for. */
    private fun buy(eventId: Int): EventTicketPurchaseActivity {
        // Only the event id matters here; the buy button shows once the detail has loaded that
        // event.
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java, EventDetailActivity.createIntent(app, eventId, "")).setup().get()
        val button = detail.requireViewById<View>(R.id.event_detail_buy_button)
        // The button is hidden until the event is loaded, so clicking earlier would do nothing.
        settleUi { button.isVisible }
        button.performClick()
        var intent: Intent? = null
        // nextStartedActivity consumes the intent, so it is kept the first time one is found.
        settleUi { shadowOf(detail).nextStartedActivity?.also { intent = it } != null }
        // Builds the purchase from the detail's own intent, so it sees the same extras the app
        // would pass.
        return Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, intent).setup().get()
    }

    /**
     * Works only on the purchase activity; step titles are compared through its action bar.
     */
    private fun Activity.title() = (this as EventTicketPurchaseActivity).supportActionBar!!.title.toString()

    /**
     * Waits until the list has laid out a child at row, then clicks the given button inside it
     * times times; row is the attached child index, which matches the item only while the list is
     * unscrolled.
     */
    private fun Activity.plus(row: Int, times: Int = 1, button: Int = R.id.ticket_type_plus) {
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        settleUi { list.childCount > row }
        repeat(times) { list.getChildAt(row).requireViewById<View>(button).performClick() }
    }

    private fun Activity.next(title: String? = null) {
        requireViewById<View>(R.id.ticket_purchase_next).performClick()
        // Without a title it returns right after the click, for steps that should refuse; the
        // message is then read with no settling in between.
        title?.let { settleUi { title() == it } }
    }

    private fun Activity.message() = requireViewById<TextView>(R.id.ticket_purchase_message).text.toString()

    private fun Activity.lines(list: Int) =
        requireViewById<RecyclerView>(list).let { view -> (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() } }

    private fun Activity.total() = requireViewById<TextView>(R.id.total_value).text.toString()

    /** Types into the field labelled [label] once the step shows it. */
    private fun Activity.fill(label: String, text: String) {
        await { shows(label) }
        typeInto(label, text)
    }

    @Test
    fun choosingTicketTypesShowsTheSummaryAndTheTotal() {
        signIn()
        val purchase = buy(2)
        assertEquals("Ingressos", purchase.title())
        // With no ticket chosen the step refuses and shows a message instead of moving on.
        purchase.next()
        assertEquals("Escolha ao menos um ingresso.", purchase.message())

        purchase.plus(0)
        // One of the first type and two of the second.
        purchase.plus(1, times = 2)
        settleUi { purchase.lines(R.id.summary_recycler_view).size == 2 }
        // A line shows quantity and its line total: 2 × 30.00 gives "R$ 60,00".
        assertEquals(listOf("1x Passaporte  R$ 80,00", "2x Uma noite  R$ 60,00"), purchase.lines(R.id.summary_recycler_view))
        purchase.next("Dados dos ingressos")
        // The starred field is required, so next would refuse while it is empty.
        purchase.fill("Tamanho da camiseta *", "M")
        purchase.next("Pagamento")
        // Tickets plus their taxes: 80 + 4 + 2 × (30 + 1.5).
        purchase.await { total() == "R$ 147,00" }
        // The tax container shows because the chosen tickets carry taxes.
        assertTrue(purchase.requireViewById<View>(R.id.event_ticket_purchase_payment_tax_container).isVisible)
    }

    @Test
    fun aGuestGivesTheBuyerAndEachTicketsFormWhoseRequiredFieldsAreChecked() {
        val purchase = buy(2)
        purchase.plus(0)
        // Without a session the purchase goes to the buyer step.
        purchase.next("Comprador")
        purchase.next()
        // The buyer's name is checked first when everything is empty.
        assertEquals("Preencha o nome do comprador.", purchase.message())
        purchase.fill("Nome", "Ana Souza")
        purchase.fill("E-mail", "ana.souza@email.com")
        purchase.tap("Verificar e-mail")
        // The email check answers that this email has bought before.
        purchase.await { shows("Bem-vindo de volta! Você já comprou com este e-mail.") }

        purchase.next("Dados dos ingressos")
        purchase.next()
        // The message names the field and the ticket by its 1-based number.
        assertEquals("Preencha \"Tamanho da camiseta\" do ingresso 1.", purchase.message())
        // A real file in the cache directory, so the Uri passed below points at readable content.
        val file = File(app.cacheDir, "autorizacao.pdf").apply { writeText("autorizo") }
        purchase.await { shows("Autorização dos pais") }
        purchase.tap("Autorização dos pais")
        val pick = shadowOf(purchase).nextStartedActivityForResult
        // The picker the screen started is answered directly with the file's Uri, as if the user
        // had chosen it.
        shadowOf(purchase).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settleUi { backendRule.backend.items("event_ticket_info_field_file").isNotEmpty() }
        // The upload is recorded against field "2".
        assertEquals("2", backendRule.backend.items("event_ticket_info_field_file").single().text("field"))
        purchase.fill("Tamanho da camiseta *", "G")
        purchase.next("Pagamento")
    }

    @Test
    fun aCouponIsCheckedAppliedToTheTotalAndRemoved() {
        signIn()
        val purchase = buy(2)
        // Three of the second type: 3 × (30 + 1.5) = 94.50.
        purchase.plus(1, times = 3)
        purchase.next("Pagamento")
        purchase.await { total() == "R$ 94,50" }
        val code = purchase.requireViewById<EditText>(R.id.discount_coupon_edit_text)
        val add = purchase.requireViewById<View>(R.id.discount_add_button)

        add.performClick()
        // An empty code is refused before anything is sent.
        purchase.await { shows("Digite o código do cupom.") }
        code.setText("ESGOTADO")
        add.performClick()
        // Each rejected code shows its own message.
        purchase.await { shows("Este cupom atingiu o limite de usos.") }
        code.setText("NATAL")
        add.performClick()
        purchase.await { shows("Não foi possível aplicar este cupom.") }

        code.setText("JOVEM10")
        add.performClick()
        // 10% of the three tickets' price (90) comes off.
        purchase.await { total() == "R$ 85,50" && shows("Cupom aplicado ao seu pedido.") }
        assertTrue(purchase.requireViewById<View>(R.id.event_ticket_purchase_payment_discount_container).isVisible)
        // The code field is locked while a coupon is applied.
        assertFalse(code.isEnabled)

        // One night less: the coupon is applied again to the two left (10% of 60).
        purchase.onBackPressedDispatcher.onBackPressed()
        // Back returns to the ticket list; the wait holds until its RecyclerView is in place
        // again.
        settleUi { purchase.findViewById<View>(R.id.recycler_view) != null }
        purchase.plus(1, button = R.id.ticket_type_minus)
        purchase.next("Pagamento")
        // Two tickets at 31.50 make 63.00, less 10% of 60.00 gives 57.00.
        purchase.await { total() == "R$ 57,00" }
        purchase.requireViewById<View>(R.id.discount_remove_button).performClick()
        // Removing the coupon puts back the full 63.00.
        purchase.await { total() == "R$ 63,00" && shows("Cupom removido do seu pedido.") }
        assertTrue(purchase.requireViewById<View>(R.id.discount_coupon_edit_text).isEnabled && purchase.requireViewById<View>(R.id.discount_add_button).isVisible)
        // Another code can be typed: the field takes focus again.
        assertTrue(purchase.requireViewById<View>(R.id.discount_coupon_edit_text).requestFocus())
    }

    @Test
    fun thePaymentStepMadeAgainKeepsOneFormAndOneSetOfCollectors() {
        signIn()
        val purchase = buy(2)
        purchase.plus(1)
        purchase.next("Pagamento")
        purchase.await { shows("Cartão") }
        val manager = (purchase as EventTicketPurchaseActivity).supportFragmentManager
        // The payment step is found by the tag it was added under.
        val step = manager.findFragmentByTag("PAYMENT")!!
        val ticketViewModel = purchase.getViewModel<EventTicketPurchaseViewModel>()
        // The casts to mutable types give access to subscriptionCount; they fail if the ViewModel
        // exposes other types.
        val flows = listOf(ticketViewModel.discountUIState as MutableStateFlow, ticketViewModel.applyDiscountCouponResponse as MutableSharedFlow, ticketViewModel.removeDiscountCouponResponse as MutableSharedFlow)
        fun collectors() = flows.map { it.subscriptionCount.value }

        // Its view goes (as on the back stack) and comes again.
        manager.beginTransaction().detach(step).commitNow()
        // One settle lets the looper run, so collectors cancelled with the view have unsubscribed
        // before counting.
        settleUi { true }
        // Zero collectors with the view gone means the step collects only while its view lives.
        assertEquals(listOf(0, 0, 0), collectors())
        manager.beginTransaction().attach(step).commitNow()
        purchase.await { shows("Cartão") }
        assertEquals(listOf(1, 1, 1), collectors())
        // After reattaching, the step holds one PaymentFragment, not a second one added beside the
        // first.
        assertEquals(1, step.childFragmentManager.fragments.count { it is PaymentFragment })
    }

    @Test
    fun aFreeOrderOfAGuestIsConfirmed() {
        // Event 3's ticket is free, so the order needs no payment.
        val purchase = buy(3)
        purchase.plus(0)
        purchase.next("Comprador")
        purchase.fill("Nome", "Caio Prado")
        purchase.fill("E-mail", "caio@email.com")
        purchase.next("Dados dos ingressos")
        purchase.fill("Nome completo *", "Caio Prado")
        purchase.next("Pagamento")
        // The payment form stays hidden for a free order.
        assertFalse(purchase.requireViewById<View>(R.id.event_ticket_purchase_payment_fragment).isVisible)

        purchase.next()
        // Submitting the free order finishes the activity.
        settleUi { purchase.isFinishing }
        assertEquals("Compra realizada!", ShadowToast.getTextOfLatestToast())
        val order = transactions().last()
        // The guest order is sent as outsider with the guest's email, the free method and a paid
        // status.
        assertEquals(listOf("3", "true", "caio@email.com", "free", "paid"), listOf("event", "outsider", "email", "payment_method", "payment_status").map { order.text(it) })
        // Pulls the value stored under key "3" out of the infos JSON text, which holds the name
        // typed in the ticket form.
        assertEquals("Caio Prado", order["infos"].toString().let { Regex("\"3\":\"([^\"]*)\"").find(it)!!.groupValues[1] })
    }

    @Test
    fun aCardOrderIsAuthenticatedAndStaysPendingUntilItIsPaid() {
        signIn()
        val purchase = buy(2)
        purchase.plus(1)
        purchase.next("Pagamento")
        // "3x" is an installment option of the card form.
        purchase.await { shows("Cartão") && shows("Pix") && shows("Boleto") && shows("3x") }
        val unselected = purchase.colorOf("Pix")
        // The unselected Pix label must be readable and in a different colour from the selected
        // Cartão.
        assertTrue(readable(unselected) && unselected != purchase.colorOf("Cartão"))
        purchase.fill("Nome do titular", "Ana Souza")
        purchase.fill("E-mail", "ana@velrerix.com.br")
        purchase.fill("CPF", "111.111.111-11")
        purchase.next()
        // All-same digits fail the CPF check and block submission.
        purchase.await { shows("CPF inválido.") }
        purchase.fill("CPF", "529.982.247-25")
        // Chooses two installments, sent as "2" below.
        purchase.tap("2x")
        purchase.next()

        // Submitting opens a confirmation dialog, whose positive button sends the order.
        settleUi { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleUi { purchase.isFinishing }
        val order = transactions().last()
        val payment = order["payment"]!!.jsonObject
        assertEquals(listOf("credit_card", "pending"), listOf(order.text("payment_method"), order.text("payment_status")))
        // The CPF goes without punctuation, and the amount is one ticket with its tax: 30 + 1.5 =
        // 31.5.
        assertEquals(listOf("52998224725", "2", "31.5", "CREDIT_CARD"), listOf("cpf", "installments", "amount", "payment_type_name").map { payment.text(it) })
        // A non-empty recaptcha token must go with the order.
        assertTrue(order.text("recaptcha_token")!!.isNotEmpty())

        // Builds a new list on each call so it reloads from the backend; waits for three rows, the
        // two already there plus the new order, and reads the status of the first one.
        fun status(): String {
            val list = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
            val rows = list.requireViewById<RecyclerView>(R.id.transaction_list)
            settleUi { rows.childCount == 3 }
            return rows.getChildAt(0).requireViewById<TextView>(R.id.transaction_status).text.toString()
        }
        assertEquals("Pagamento pendente", status())
        // Rewrites only this order as paid in the backend, so the next list shows the new status.
        backendRule.backend.save("event_transaction", transactions().map { if (it == order) JsonObject(it + ("payment_status" to JsonPrimitive("paid"))) else it })
        assertEquals("Pago", status())
    }

    @Test
    fun aGuestSignsInInsideThePurchaseAndGoesOnAsThemself() {
        val purchase = buy(2)
        purchase.plus(1)
        purchase.next("Comprador")
        purchase.await { shows("Já tenho conta: entrar") }
        purchase.tap("Já tenho conta: entrar")
        var sheet: LoginBottomSheetDialogFragment? = null
        // The sign-in sheet is looked up by the tag from LoginBottomSheetDialogFragment.getTag().
        settleUi { (purchase as EventTicketPurchaseActivity).supportFragmentManager.findFragmentByTag(LoginBottomSheetDialogFragment.getTag())?.also { sheet = it as LoginBottomSheetDialogFragment } != null }
        // The binding is only usable once the sheet's view exists.
        settleUi { sheet!!.view != null }
        sheet!!.binding.email.setText("ana@velrerix.com.br")
        sheet!!.binding.password.setText("errada")
        sheet!!.binding.loginButton.performClick()
        settleUi { ShadowToast.getTextOfLatestToast() == app.getString(R.string.login_error_message) }
        // A wrong password shows the error toast and stores no session.
        assertEquals(null, SessionHolder.getInstance().session)

        sheet!!.binding.password.setText("fe2026")
        sheet!!.binding.loginButton.performClick()
        // Once signed in, the purchase skips the rest of the buyer step and opens Pagamento.
        settleUi { purchase.title() == "Pagamento" }
        assertEquals("Token tk-ana", SessionHolder.getInstance().session)
        // The sheet is dismissed after a successful sign-in.
        assertFalse(sheet!!.isAdded)
    }

    @Test
    fun myTicketsListsThePurchasesAndCancelsAndRefundsThem() {
        signIn()
        val list = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
        val rows = list.requireViewById<RecyclerView>(R.id.transaction_list)
        // The signed-in buyer has two purchases.
        settleUi { rows.childCount == 2 }
        assertEquals("Meus ingressos", list.supportActionBar!!.title.toString())
        fun row(index: Int, view: Int) = rows.getChildAt(index).requireViewById<TextView>(view)
        assertEquals(listOf("Retiro de casais", "Pagamento pendente", "R$ 300,00"), listOf(R.id.transaction_title, R.id.transaction_status, R.id.transaction_total).map { row(0, it).text.toString() })
        assertFalse(row(0, R.id.transaction_refund).isVisible)
        // A pending order can be cancelled but not refunded, and the second row the other way
        // round.
        assertFalse(row(1, R.id.transaction_cancel).isVisible)

        row(0, R.id.transaction_cancel).performClick()
        settleUi { row(0, R.id.transaction_status).text == "Cancelado" }
        assertEquals("Compra cancelada.", ShadowToast.getTextOfLatestToast())
        row(1, R.id.transaction_refund).performClick()
        // Each action changes only its own row's status.
        settleUi { row(1, R.id.transaction_status).text == "Reembolsado" }

        row(1, R.id.transaction_details).performClick()
        // The details dialog shows its text in the standard message view.
        val details = ShadowDialog.getLatestDialog().requireViewById<TextView>(android.R.id.message).text
        assertTrue(details.toString(), details.contains("Total: R$ 80,00") && details.contains("Situação: Reembolsado"))
    }

    @Test
    fun paymentRulesCpfMethodsByAmountAndTheRequestSent() {
        assertTrue(PaymentViewModel.isCpfValid("529.982.247-25"))
        assertFalse(PaymentViewModel.isCpfValid("529.982.247-24"))
        assertFalse(PaymentViewModel.isCpfValid("111.111.111-11"))
        // Valid punctuation and check digits pass; a wrong last digit, repeated digits or only ten
        // digits fail.
        assertFalse(PaymentViewModel.isCpfValid("5299822472"))

        // Minimum amounts per method: Pix 1, boleto 10, card 5.
        val minPrices = PaymentMinPricesResponse(pix = 1.0, billet = 10.0, creditCard = 5.0)
        fun methods(price: Double, pix: Boolean?, billet: Boolean) =
            PaymentOptionMapper().map(PaymentOptionResponse(price = price, pixAvailable = pix, billetChecked = billet, minPrices = minPrices)).methods()
        assertEquals(listOf(PaymentMethod.CREDIT_CARD, PaymentMethod.PIX, PaymentMethod.BILLET), methods(30.0, true, true))
        // At 8.00 the boleto drops out, being under its minimum of 10.
        assertEquals(listOf(PaymentMethod.CREDIT_CARD, PaymentMethod.PIX), methods(8.0, true, true))
        // Pix unknown (null) and boleto not checked leave only the card.
        assertEquals(listOf(PaymentMethod.CREDIT_CARD), methods(30.0, null, false))

        val data = PaymentDataSource(
            "p1", SelectedPaymentOption(PaymentMethod.PIX, Money(25.5, Money.defaultCurrency())), null, "ana@velrerix.com.br",
            "52998224725", null, null, null, 1, null, null, true, null, "device", null, "BR",
        )
        val request = PaymentRequestMapper().map(data)
        // The request takes its name from the email given, and the amount, type, Pix flag and
        // inscription id from the selected option and the first argument.
        assertEquals(listOf<Any?>("ana@velrerix.com.br", 25.5, "PIX", true, "p1"), listOf(request.name, request.amount, request.paymentTypeName, request.isPix, request.inscriptionId))
    }
}
