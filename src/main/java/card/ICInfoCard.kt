/*
 * Lays an icon slot and a content slot side by side in a full-width Material 3 card, centred
 * vertically with a small gap between them.
 */
package card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A card with an icon and its content side by side. */
@Composable
fun ICInfoCard(modifier: Modifier = Modifier, icon: @Composable () -> Unit, content: @Composable () -> Unit) {
    // The medium padding comes after fillMaxWidth on the card's modifier, so it acts as an outer
    // margin. The Row's own padding insets the content inside the card.
    Card(modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.medium)) {
        Row(
            modifier = Modifier.padding(AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            icon()
            content()
        }
    }
}
