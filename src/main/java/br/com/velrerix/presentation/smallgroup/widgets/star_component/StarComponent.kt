/*
 * Draws a small star badge: a circular surface in the theme's primary color around a star icon
 * tinted with the on-primary color.
 */
package br.com.velrerix.presentation.smallgroup.widgets.star_component

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTheme

/** A star badge for exclusive content, drawn over a card's corner. */
@Composable
fun StarComponent(modifier: Modifier = Modifier) {
    // The padding goes after the caller's modifier, so it sits inside whatever size or placement
    // the caller sets and keeps the badge off the card edge.
    Surface(modifier = modifier.padding(AppTheme.spacing.small), shape = AppTheme.shapes.circle, color = AppTheme.colors.primary) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            tint = AppTheme.colors.onPrimary,
            modifier = Modifier.padding(AppTheme.spacing.extraSmall).size(16.dp),
        )
    }
}
