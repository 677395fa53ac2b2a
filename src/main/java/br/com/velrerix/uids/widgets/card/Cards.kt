/*
 * Wraps Material 3 cards in the theme's medium shape and surface colour: an outlined card that
 * takes the caller's border, a raised card with a small elevation, and an overload with explicit
 * shape and colours. That overload has no defaults, so a call that names only modifier and content
 * resolves to the raised card.
 */
package br.com.velrerix.uids.widgets.card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import theme.AppTheme
import androidx.compose.material3.Card as MaterialCard

/** A surface card with the given border. */
@Composable
fun BaseCard(modifier: Modifier = Modifier, border: BorderStroke, content: @Composable ColumnScope.() -> Unit) {
    // Only the border varies; shape and colour are fixed.
    OutlinedCard(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.outlinedCardColors(containerColor = AppTheme.colors.surface),
        border = border,
        content = content,
    )
}

/** A raised surface card. */
@Composable
fun Card(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Uses the tiny spacing value as its elevation in Dp.
    MaterialCard(
        modifier = modifier,
        shape = AppTheme.shapes.medium,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = AppTheme.spacing.tiny),
        content = content,
    )
}

/** A card of the given shape and colours. */
@Composable
fun Card(modifier: Modifier, shape: Shape, containerColor: Color, contentColor: Color, content: @Composable ColumnScope.() -> Unit) =
    MaterialCard(modifier = modifier, shape = shape, colors = CardDefaults.cardColors(containerColor = containerColor, contentColor = contentColor), content = content)
