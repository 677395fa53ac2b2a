/*
 * Lays out a result dialog: the icon centred above the bold title, an optional body, and the
 * caller's buttons stacked full width 8 dp apart. ErrorDialog and SuccessDialog both build on it.
 */
package dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** The result of an action: its icon, title and text, and the buttons under it. */
@Composable
fun ResultDialog(
    isVisible: Boolean,
    title: String,
    text: String? = null,
    icon: @Composable () -> Unit = {},
    onDismiss: () -> Unit,
    buttons: @Composable () -> Unit,
) {
    if (!isVisible) return
    // A null text gives a null body slot, so no empty text area is drawn; an empty string still
    // draws an empty Text.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The icon defaults to an empty composable, so the title sits alone when none is
                // given.
                icon()
                Text(text = title, fontWeight = FontWeight.Bold)
            }
        },
        text = text?.let { { Text(text = it) } },
        buttons = { Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) { buttons() } },
    )
}
