package feedback

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A centred feedback (an icon or a short text). */
@Composable
fun FeedbackView(icon: @Composable () -> Unit) =
    Box(Modifier.fillMaxSize().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) { icon() }

@Composable
fun FeedbackMessage(message: String) = ErrorView(message = message)
