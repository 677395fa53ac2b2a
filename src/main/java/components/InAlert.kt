/*
 * Draws a full-width warning banner with an icon beside annotated text, all in theme colours. Both
 * the background and the icon tint come from the theme's warning colour.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import br.com.velrerix.R
import theme.AppTheme

/** A warning box: an icon beside the text. */
@Composable
fun InAlert(description: AnnotatedString, icon: Painter = painterResource(R.drawable.ic_ds_permission_alert)) {
    // The warning colour at 0.15 alpha gives a pale fill behind the full-strength icon. The medium
    // shape rounds its corners. spacedBy puts a small gap between the icon and the text.
    Row(
        modifier = Modifier.fillMaxWidth().background(AppTheme.colors.warning.copy(alpha = 0.15f), AppTheme.shapes.medium)
            .padding(AppTheme.spacing.spacing),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null description marks the icon as decorative, so screen readers read only the text.
        Icon(icon, contentDescription = null, tint = AppTheme.colors.warning)
        Text(description, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body.small)
    }
}
