/*
 * Shows a Material AlertDialog with a bold title while showDialog is true; the caller supplies
 * whole button composables, so their clicks are handled on the caller's side.
 */
package dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** A message with its title (label) and the buttons given. */
@Composable
fun InChurchAlertDialog(
    message: String,
    label: String,
    onDismiss: () -> Unit,
    showDialog: Boolean,
    acceptButtonLabel: @Composable () -> Unit,
    dismissButtonLabel: @Composable () -> Unit,
) {
    // Nothing is composed while hidden, so onDismiss can fire only while the dialog is shown.
    if (!showDialog) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = label, fontWeight = FontWeight.Bold) },
        text = { Text(text = message) },
        confirmButton = acceptButtonLabel,
        dismissButton = dismissButtonLabel,
    )
}
