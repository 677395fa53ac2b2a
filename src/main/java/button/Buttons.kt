package button

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The main action of an available trail's detail. */
@Composable
fun AvailableJourneyDetailButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary),
    ) { Text(text) }
}

/** A text-only button in the given colour. */
@Composable
fun ICTextButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit, color: Color) {
    TextButton(onClick = onClick, modifier = modifier) { Text(text, color = color) }
}

/** A full button with the given colours (the theme's primary ones by default). */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    containerColor: Color = AppTheme.colors.primary,
    contentColor: Color = AppTheme.colors.onPrimary,
) = Button(
    onClick = onClick,
    modifier = modifier,
    colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
) { Text(text) }
