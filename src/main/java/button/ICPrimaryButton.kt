/*
 * A filled Material 3 button with a text label, in the theme's primary colour with onPrimary for
 * the label. Size and placement come only from the modifier passed in.
 */
package button

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

@Composable
fun ICPrimaryButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) = Button(
    onClick = onClick,
    modifier = modifier,
    colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary),
) { Text(text) }
