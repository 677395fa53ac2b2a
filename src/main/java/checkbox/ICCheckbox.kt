/*
 * A Material 3 checkbox in the theme's primary colour when checked; the caller keeps the checked
 * state and updates it through onCheckedChange.
 */
package checkbox

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import theme.AppTheme

@Composable
fun ICCheckbox(checked: Boolean, onCheckedChange: (Boolean) -> Unit) =
    Checkbox(checked = checked, onCheckedChange = onCheckedChange, colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary))
