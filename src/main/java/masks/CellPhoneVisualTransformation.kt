/*
 * Masks a cell phone number for display by choosing a pattern from the country and handing the
 * work to MaskVisualTransformation.
 */
package masks

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import mask.MaskVisualTransformation
import phone.PhoneNumberLength

/** A cell phone's digits shown as the country writes them (Brazil: (##) #####-####). */
class CellPhoneVisualTransformation(country: String) : VisualTransformation {
    /**
     * Outside Brazil the pattern is only digits, as many as PhoneNumberLength gives, so there are
     * no separators.
     */
    private val mask = MaskVisualTransformation(if (country == "BR") "(##) #####-####" else "#".repeat(PhoneNumberLength.forCountry(country)))

    override fun filter(text: AnnotatedString): TransformedText = mask.filter(text)
}
