package app.components

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import theme.AppTheme

/** A journey step's tick box; it cannot be changed while [actionsEnabled] is false. */
@Composable
fun StepCheckbox(checked: Boolean, actionsEnabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        enabled = actionsEnabled,
        colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.primary),
    )
}
