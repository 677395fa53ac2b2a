package fab

import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import theme.AppTheme

/** A floating action button with an icon and a text. */
@Composable
fun ICFab(icon: ImageVector, text: String, onClick: () -> Unit) = ExtendedFloatingActionButton(
    text = { Text(text) },
    icon = { Icon(icon, contentDescription = null) },
    onClick = onClick,
    containerColor = AppTheme.colors.primary,
    contentColor = AppTheme.colors.onPrimary,
)
