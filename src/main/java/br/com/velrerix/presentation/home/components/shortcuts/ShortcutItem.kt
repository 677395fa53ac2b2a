/*
 * Draws one home shortcut as a fixed-width clickable tile whose layout depends only on its
 * arguments and the app theme.
 */
package br.com.velrerix.presentation.home.components.shortcuts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** One shortcut: its icon in a bordered box over its title (and [subtitle], when given). */
@Composable
fun ShortcutItem(title: String, onClick: () -> Unit, @DrawableRes icon: Int, subtitle: String? = null) {
    // Clip comes before clickable so the press ripple stays inside the small rounded shape; the
    // fixed 60dp width is what makes longer titles wrap.
    Column(
        modifier = Modifier.width(60.dp).clip(AppTheme.shapes.small).clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // aspectRatio(1f) after fillMaxWidth makes the box a 60dp square. Its border uses the
        // medium shape, while the click clip uses the small one.
        Box(
            Modifier.fillMaxWidth().aspectRatio(1f).border(0.5.dp, AppTheme.colors.border, AppTheme.shapes.medium),
            contentAlignment = Alignment.Center,
        ) {
            // No content description: the title below names the shortcut.
            Icon(painterResource(icon), contentDescription = null, tint = AppTheme.colors.primary)
        }
        // Up to two centred lines, then an ellipsis.
        Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center, style = AppTheme.typography.label.small)
        // Drawn only when a subtitle is passed; null leaves no extra row or spacing gap.
        subtitle?.let { Text(it, maxLines = 1, style = AppTheme.typography.label.small, color = AppTheme.colors.textSecondary) }
    }
}
