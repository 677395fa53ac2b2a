/*
 * Hosts the payment form in a fragment that shares PaymentViewModel with its activity, so the
 * entered data is there when pay runs. The form observes the loaded option, the chosen method and
 * the error. Method chips appear once options exist. The fields depend on the method: holder name
 * and installments for credit card, and postal code, address and city for boleto. Text fields
 * write straight into the view model's plain properties.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme

/** The payment form of the activity's [PaymentViewModel]: method, payer, installments. */
class PaymentFragment : Fragment() {
    private val viewModel: PaymentViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { AppTheme { PaymentForm(viewModel) } } }
}

/**
 * Chip labels; methods() returns only these three methods, so getValue below finds each one.
 */
private val methodNames = mapOf(PaymentMethod.CREDIT_CARD to "Cartão", PaymentMethod.PIX to "Pix", PaymentMethod.BILLET to "Boleto")

@Composable
private fun PaymentForm(viewModel: PaymentViewModel) {
    val option by viewModel.option.observeAsState(null)
    val method by viewModel.paymentMethod.observeAsState(null)
    val error by viewModel.error.observeAsState(null)
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // While option is null no chips show; afterwards the chips are the methods the view
            // model allows.
            option?.let { viewModel.methods() }.orEmpty().forEach {
                FilterChip(selected = it == method, onClick = { viewModel.setPaymentMethod(it) }, label = { Text(methodNames.getValue(it)) })
            }
        }
        // Only credit card asks for the holder's name, as the check in the view model expects.
        if (method == PaymentMethod.CREDIT_CARD) Field("Nome do titular", viewModel.holderName) { viewModel.holderName = it }
        Field("E-mail", viewModel.email) { viewModel.email = it }
        Field("CPF", viewModel.cpf) { viewModel.cpf = it }
        Field("Telefone", viewModel.phone) { viewModel.phone = it }
        // Boleto adds the address fields; pay requires an eight-digit postal code and a non-blank
        // address.
        if (method == PaymentMethod.BILLET) {
            Field("CEP", viewModel.postalCode) { viewModel.postalCode = it }
            Field("Endereço", viewModel.address) { viewModel.address = it }
            Field("Cidade/UF", viewModel.cityState) { viewModel.cityState = it }
        }
        if (method == PaymentMethod.CREDIT_CARD) {
            // This state is dropped when the method leaves credit card, so it restarts from
            // viewModel.installments, which keeps the last choice.
            var installments by remember { mutableStateOf(viewModel.installments) }
            // One chip per count from 1 to the option's maximum, or just 1 before options load; a
            // maximum below 1 gives no chips. A tap updates both the local state and the view
            // model.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                (1..(option?.installments ?: 1)).forEach { count ->
                    FilterChip(
                        selected = installments == count,
                        onClick = { installments = count; viewModel.installments = count },
                        label = { Text("${count}x") },
                    )
                }
            }
        }
        // The latest load or validation message, under the fields.
        error?.let { Text(it, color = Color(0xFFB3261E)) }
    }
}

@Composable
private fun Field(label: String, initial: String, onChange: (String) -> Unit) {
    // The field keeps its own text, seeded once from the view model; those properties aren't
    // observed, so later changes made there don't show here.
    var value by remember { mutableStateOf(initial) }
    OutlinedTextField(
        value = value,
        onValueChange = { value = it; onChange(it) },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
    )
}
