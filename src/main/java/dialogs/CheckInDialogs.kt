package dialogs

import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** A failure, with a button to try again. */
@Composable
fun ErrorDialog(title: String, icon: @Composable () -> Unit, isVisible: Boolean, onAskAgainButtonClick: () -> Unit, askAgainButtonText: String) =
    ResultDialog(isVisible = isVisible, title = title, icon = icon, onDismiss = onAskAgainButtonClick) {
        TextButton(onClick = onAskAgainButtonClick) { Text(text = askAgainButtonText) }
    }

/** A success, with its text and the button given. */
@Composable
fun SuccessDialog(
    title: String,
    text: String,
    icon: @Composable () -> Unit,
    buttonText: @Composable () -> Unit,
    onButtonClicked: () -> Unit,
    isVisible: Boolean,
) = ResultDialog(isVisible = isVisible, title = title, text = text, icon = icon, onDismiss = onButtonClicked, buttons = buttonText)
