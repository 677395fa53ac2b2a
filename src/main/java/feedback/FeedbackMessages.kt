package feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import emptystate.EmptyState
import theme.AppTheme

/** A centred feedback (an icon or a short text). */
@Composable
fun FeedbackView(icon: @Composable () -> Unit) =
    Box(Modifier.fillMaxSize().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) { icon() }

@Composable
fun FeedbackMessage(message: String) = ErrorView(message = message)

/** An icon over a text, centred, for a list with nothing to show (or an error to tap). */
@Composable
fun EmptyContent(modifier: Modifier = Modifier, text: String, icon: ImageVector) = EmptyState(
    modifier = modifier,
    text = { Text(text, color = AppTheme.colors.textSecondary, textAlign = TextAlign.Center) },
    icon = { Icon(icon, contentDescription = null, tint = AppTheme.colors.iconTint) },
)
