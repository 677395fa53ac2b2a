/*
 * A full-width Material (not Material 3) button drawn either filled or outlined. outlined defaults
 * to the opposite of isHighlighted. The content colour follows that choice: primary when outlined,
 * and when filled, the colour contentColorFor pairs with backgroundColor.
 */
package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The screen's main button, full width: filled (highlighted) or outlined. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
    backgroundColor: Color = MaterialTheme.colors.primary,
    isHighlighted: Boolean = true,
    outlined: Boolean = !isHighlighted,
    contentColor: Color = if (outlined) MaterialTheme.colors.primary else contentColorFor(backgroundColor),
) {
    // The outlined branch ignores backgroundColor and sets the text colour on the Text itself. The
    // filled branch passes the colour through the button colours instead.
    if (outlined) {
        OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled) { Text(text = text, color = contentColor) }
    } else {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = contentColor),
        ) { Text(text = text) }
    }
}
