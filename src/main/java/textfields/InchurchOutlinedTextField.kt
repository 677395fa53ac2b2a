/*
 * Draws a single-line outlined field that fills its width, with a floating label and an optional
 * leading icon. The caller holds the value, and edits longer than maxLength never reach
 * onValueChange, so the field keeps its last accepted text.
 */
package textfields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/** A labelled outlined field; input beyond [maxLength] is dropped. */
@Composable
fun InchurchOutlinedTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    labelText: String,
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardType.Text,
    isError: Boolean = false,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // visualTransformation changes only the displayed text. onValueChange gets the raw input, for
    // example digits without a mask's separators.
    OutlinedTextField(
        value = value,
        onValueChange = { if (it.length <= maxLength) onValueChange(it) },
        modifier = modifier.fillMaxWidth(),
        label = { Text(text = labelText) },
        leadingIcon = leadingIcon,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true,
    )
}
