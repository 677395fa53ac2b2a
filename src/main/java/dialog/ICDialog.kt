/*
 * Wraps the Material 3 AlertDialog so a caller can keep it in the tree and switch it with a flag;
 * each button and the outside dismissal call their own callback.
 */
package dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** A confirmation dialog, shown while [isVisible] is true. */
@Composable
fun ICDialog(
    title: String,
    message: String,
    dismissText: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onDismissRequest: () -> Unit,
    isVisible: Boolean,
) {
    // Returning early leaves the dialog out of composition; the buttons do not hide it, so the
    // caller must set isVisible to false itself.
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(dismissText) } },
    )
}
