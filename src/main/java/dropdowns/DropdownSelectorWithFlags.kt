package dropdowns

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dropdown.DropDownSelector

/** A choice among [options], marked when in error. */
@Composable
fun dropdownSelectorWithFlags(
    onOptionChanged: (String) -> Unit,
    labelText: String,
    options: List<String>,
    value: String,
    isError: Boolean,
    modifier: Modifier = Modifier,
) = DropDownSelector(modifier = modifier, label = labelText, items = options, value = value, onItemSelected = onOptionChanged, isError = isError)
