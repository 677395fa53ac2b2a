package feelingbutton

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import br.com.velrerix.R
import br.com.velrerix.common.extension.findActivity
import br.com.velrerix.presentation.feeling.pages.FeelingDialogManager
import feeling.FeelingButtonState
import theme.AppTheme
import viewstate.ViewState

/**
 * The home headers' feeling button: once the answer is known, it asks how the user feels when they
 * can check in now (a tap opens the feeling dialog; [onClick] runs after the feeling is sent), or
 * shows the last feeling sent.
 */
@Composable
fun FeelingButton(modifier: Modifier = Modifier, state: ViewState<*>, buttonState: FeelingButtonState, onClick: () -> Unit) {
    if (state !is ViewState.Success) return
    val activity = LocalContext.current.findActivity() as? FragmentActivity
    val last = buttonState.lastFeeling
    OutlinedButton(
        modifier = modifier.fillMaxWidth(),
        enabled = buttonState.canAnswerNow,
        colors = ButtonDefaults.outlinedButtonColors(containerColor = AppTheme.colors.surface),
        onClick = { activity?.let { FeelingDialogManager(it.supportFragmentManager, onClick).open() } },
    ) {
        Text(
            if (buttonState.canAnswerNow || last == null) stringResource(R.string.home_feeling_question)
            else stringResource(R.string.home_feeling_last, "${last.emoji} ${last.name}".trim()),
            color = AppTheme.colors.textPrimary,
        )
    }
}
