/*
 * Renders a title above an outlined text field, with an optional error line below, stacked in a
 * column. The caller owns the text and gets each edit through onValueChange only when it fits
 * maxChars, so an over-long edit leaves the field unchanged. The mask changes only what is
 * displayed. The value passed back is the raw input.
 */
package textfield

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/** A form field with its title above and its error (a text id) below; input beyond [maxChars] is dropped. */
@Composable
fun FormTextField(
    modifier: Modifier = Modifier,
    title: String,
    label: String,
    text: String,
    enabled: Boolean = true,
    mask: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit,
    hasError: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    maxChars: Int = Int.MAX_VALUE,
    error: Int? = null,
) {
    Column(modifier = modifier) {
        Text(text = title, style = MaterialTheme.typography.subtitle2)
        // Because value comes from the caller, an edit that would pass maxChars is dropped whole,
        // not cut. For example, a 5-character paste into 8 of 10 allowed characters adds nothing.
        OutlinedTextField(
            value = text,
            onValueChange = { if (it.length <= maxChars) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(text = label) },
            isError = hasError,
            visualTransformation = mask,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine,
        )
        // The error text needs both hasError and an error id. hasError alone only marks the field
        // as in error.
        if (hasError && error != null) Text(text = stringResource(error), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
    }
}
