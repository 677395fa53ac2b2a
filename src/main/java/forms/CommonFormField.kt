/*
 * A multi-line text field with an optional title row that refuses input longer than maxLength. An
 * edit over the limit is dropped, so the value the caller holds never grows past it.
 */
package forms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A multi-line form field with its title (and the count of characters) above it. */
@Composable
fun CommonFormField(
    title: String? = null,
    placeholder: String,
    value: String,
    minLines: Int = 1,
    maxLength: Int = Int.MAX_VALUE,
    onValueChange: (String) -> Unit,
    enableTitleRow: Boolean = false,
    isError: Boolean = false,
) {
    Column {
        // Drawn only when enableTitleRow is set and a title is given. For example, value "hello"
        // with maxLength 200 shows "Title (5/200)". With the default limit, the count reads
        // against Int.MAX_VALUE.
        if (enableTitleRow && title != null) Text(text = "$title (${value.length}/$maxLength)", style = MaterialTheme.typography.subtitle2)
        // An over-long edit, such as a paste, is ignored whole rather than cut, so the field keeps
        // its previous text.
        OutlinedTextField(
            value = value,
            onValueChange = { if (it.length <= maxLength) onValueChange(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(text = placeholder) },
            isError = isError,
            minLines = minLines,
        )
    }
}
