package propheticbutton

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import theme.AppTheme
import viewstate.ViewState

/**
 * The prophetic room's button, while the room is open (its password loaded); when it is not, the
 * header goes back to [content] (the feeling button) and [onUnavailable] runs once.
 */
@Composable
fun PropheticButton(modifier: Modifier, state: ViewState<*>, onClick: () -> Unit, onUnavailable: () -> Unit, content: @Composable () -> Unit) {
    when (state) {
        is ViewState.Success -> OutlinedButton(
            modifier = modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.surface),
            onClick = onClick,
        ) { Text(stringResource(R.string.home_prophetic_room), color = AppTheme.colors.textPrimary) }
        is ViewState.Error, is ViewState.Empty -> {
            LaunchedEffect(Unit) { onUnavailable() }
            content()
        }
        else -> Unit
    }
}
