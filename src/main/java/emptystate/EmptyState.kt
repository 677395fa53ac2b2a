/*
 * Composes an empty-list placeholder: a full-width column padded with the theme's medium spacing
 * that centres the caller's icon and text, one small spacing apart.
 */
package emptystate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/** An icon over a text, centered, for a list with nothing to show. */
@Composable
fun EmptyState(modifier: Modifier = Modifier, text: @Composable () -> Unit, icon: @Composable () -> Unit) =
    Column(
        modifier = modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is drawn first, so it sits above the text.
        icon()
        text()
    }
