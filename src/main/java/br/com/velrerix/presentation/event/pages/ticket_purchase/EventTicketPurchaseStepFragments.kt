/*
 * Runs two steps of the ticket purchase as Compose screens inside fragments, and both read and
 * write one view model that the activity shares. The buyer step edits the guest's name and e-mail,
 * checks whether that e-mail has bought before and offers a login sheet. The info step shows a
 * form for each ticket that has fields. Text answers go straight into the view model's answers,
 * while a file field opens a content picker and uploads the file chosen. Each text field keeps its
 * own state, seeded once from the view model, and sends every edit back through a callback.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.presentation.event.fragments.ticket_purchase.LoginBottomSheetDialogFragment
import eventmodel.EventTicketInfoField
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme

/** The BUYER step: a guest's name and e-mail (or signing in instead). */
class EventTicketPurchaseBuyerFragment : Fragment() {
    /**
     * Scoped to the activity, so the host and every step fragment share one purchase state; the
     * name and e-mail typed here are what next() checks.
     */
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Null until a check answers; a failed check also sets null, so no message
                    // shows.
                    val recurrent by viewModel.isRecurrentOutsider.observeAsState(null)
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        InfoText("Nome", viewModel.buyerName) { viewModel.buyerName = it }
                        InfoText("E-mail", viewModel.buyerEmail) { viewModel.buyerEmail = it }
                        // The check uses the e-mail as typed so far, and a blank e-mail makes no
                        // request.
                        OutlinedButton(onClick = { viewModel.checkRecurrentOutsider() }) { Text("Verificar e-mail") }
                        recurrent?.let { Text(if (it) "Bem-vindo de volta! Você já comprou com este e-mail." else "Primeira compra com este e-mail.") }
                        TextButton(onClick = {
                            LoginBottomSheetDialogFragment.create().show(parentFragmentManager, LoginBottomSheetDialogFragment.getTag())
                        }) { Text("Já tenho conta: entrar") }
                    }
                }
            }
        }
}

/** The INFO step: each ticket's form; a file field uploads the file chosen. */
class EventTicketPurchaseInfoFragment : Fragment() {
    private val viewModel: EventTicketPurchaseViewModel by activityViewModel()
    /**
     * Holds which ticket and field opened the picker, because the result callback receives only
     * the URI.
     */
    private var pending: Pair<TicketSlot, EventTicketInfoField>? = null
    /**
     * Registered in a field initializer, before the fragment is created, as the Activity Result
     * API requires; a cancelled pick gives a null URI and nothing is uploaded.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        val (slot, field) = pending ?: return@registerForActivityResult
        uri?.let { viewModel.uploadInfoFile(slot, field, requireContext().contentResolver, it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Only tickets with fields get a section. slot.index is still the ticket's
                        // position in the whole order, so the third ticket is headed 3 even when
                        // the first two have no form.
                        viewModel.ticketSlots().filter { it.ticketType.infoFields.isNotEmpty() }.forEach { slot ->
                            Text("Ingresso ${slot.index + 1}: ${slot.ticketType.name}")
                            slot.ticketType.infoFields.forEach { field ->
                                val label = field.label + if (field.required) " *" else ""
                                if (field.isFile) {
                                    // Offers files of any MIME type.
                                    OutlinedButton(onClick = { pending = slot to field; pickFile.launch("*/*") }) { Text(label) }
                                } else {
                                    // Reads and writes answers by slot index, so next() must
                                    // already have built one map per ticket when the order left
                                    // ticket selection.
                                    InfoText(label, viewModel.answers[slot.index][field.id].orEmpty()) { viewModel.answers[slot.index][field.id] = it }
                                }
                            }
                        }
                    }
                }
            }
        }
}

@Composable
private fun InfoText(label: String, initial: String, onChange: (String) -> Unit) {
    // Seeded from initial only on first composition, so later changes to initial are not shown;
    // the view model learns of edits only through onChange.
    var value by remember { mutableStateOf(initial) }
    OutlinedTextField(value, { value = it; onChange(it) }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
}
