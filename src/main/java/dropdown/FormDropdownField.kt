/*
 * Wraps DropDownSelector with form behaviour: disabling removes the choices, and an error caption
 * can appear under it.
 */
package dropdown

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** A form's choice among [values], with its title and error (a text id). */
@Composable
fun FormDropdownField(
    modifier: Modifier = Modifier,
    title: String,
    label: String,
    values: List<String>,
    selection: String,
    onValueChanged: (String) -> Unit,
    enabled: Boolean = true,
    hasError: Boolean = false,
    error: Int? = null,
) {
    Column(modifier = modifier) {
        // When disabled, the selector gets an empty item list, so nothing can be picked while the
        // current selection still shows.
        DropDownSelector(title = title, label = label, items = if (enabled) values else emptyList(), value = selection, onItemSelected = onValueChanged, isError = hasError)
        // The caption needs both hasError and a non-null resource id; hasError alone only marks
        // the selector.
        if (hasError && error != null) Text(text = stringResource(error), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
    }
}
