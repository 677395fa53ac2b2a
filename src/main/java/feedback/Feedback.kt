/*
 * Draws the two whole-area states a screen can show: a centred error message and a centred
 * progress indicator. Both fill the space the caller's modifier allows.
 */
package feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

/** A centred error message; the modifier carries the retry click. */
@Composable
fun ErrorView(modifier: Modifier = Modifier, message: String) {
    // The caller's modifier comes first in the chain, so a click it carries covers the whole
    // filled box, padding included, and not just the text.
    Box(modifier = modifier.fillMaxSize().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) {
        Text(text = message, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular, textAlign = TextAlign.Center)
    }
}

/** A centred progress indicator. */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // Filling the space puts the indicator in the middle of the screen area rather than at the
    // top.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppTheme.colors.primary)
    }
}
