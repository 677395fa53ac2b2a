/*
 * Two feedback blocks for a load that gave nothing or failed: an empty state that centres whatever
 * illustration the caller passes, and an error card with a headline and a retry button. Neither
 * keeps any state. The retry button only calls back the given lambda, so the reload is up to the
 * caller.
 */
package feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import br.com.velrerix.uids.widgets.card.ICCard
import theme.AppTheme

/** A screen with nothing to show: the given illustration, centred. */
@Composable
fun EmptyState(illustrationSource: @Composable () -> Unit) {
    // Only the width is filled, so the box's height follows the illustration. The medium padding
    // keeps the illustration off the edges.
    Box(modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) {
        illustrationSource()
    }
}

/** A card telling that a load failed, with a button that tries again. */
@Composable
fun JourneyErrorCard(headline: String, ctaLabel: String, onRetry: () -> Unit) {
    // The horizontal padding comes after fillMaxWidth, so the card is inset from both screen edges
    // by the medium spacing.
    ICCard(modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium)) {
        // Small spacing separates the headline from the button, and both are centred horizontally
        // inside the card.
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(headline, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body.regular, textAlign = TextAlign.Center)
            // Tapping only calls onRetry. The label uses the primary colour so it reads as the
            // action.
            TextButton(onClick = onRetry) { Text(ctaLabel, color = AppTheme.colors.primary) }
        }
    }
}
