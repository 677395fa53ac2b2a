package input

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dropdown.DropDownSelector
import theme.AppTheme

/** A choice among [options] (the app's drop-down), with an error text under it. */
@Composable
fun ICDropdownField(
    value: String,
    onValueChange: (String) -> Unit,
    options: List<String>,
    placeholder: String,
    errorText: String?,
    isError: Boolean,
) = Column {
    DropDownSelector(label = placeholder, items = options, value = value, onItemSelected = onValueChange, isError = isError)
    if (errorText != null) Text(errorText, color = AppTheme.colors.error, style = AppTheme.typography.caption.regular)
}

/** A text field with a label, a placeholder and an error text; [textFieldModifier] sizes the field itself. */
@Composable
fun ICTextField(
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    label: String,
    errorText: String?,
    isError: Boolean,
) = Column(modifier) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = textFieldModifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        isError = isError,
        supportingText = errorText?.let { { Text(it) } },
    )
}
