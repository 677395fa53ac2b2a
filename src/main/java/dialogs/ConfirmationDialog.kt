/*
 * Shows a text-only confirmation whose visibility belongs to the caller through open and
 * onOpenChange.
 */
package dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** Asks to confirm an action; either answer closes it. */
@Composable
fun ConfirmationDialog(
    text: String,
    negativeText: String,
    positiveText: String,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    open: Boolean,
    onOpenChange: (Boolean) -> Unit,
) {
    if (!open) return
    // Each button first reports open = false and then runs its own action; a tap outside or back
    // only reports false and runs neither action.
    AlertDialog(
        onDismissRequest = { onOpenChange(false) },
        text = { Text(text = text) },
        confirmButton = {
            TextButton(onClick = {
                onOpenChange(false)
                onPositiveClick()
            }) { Text(text = positiveText) }
        },
        dismissButton = {
            TextButton(onClick = {
                onOpenChange(false)
                onNegativeClick()
            }) { Text(text = negativeText) }
        },
    )
}
