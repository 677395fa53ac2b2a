package res

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.AppTheme

/** An error message of the app's strings, centred. */
@Composable
fun ErrorText(@StringRes id: Int) =
    Text(stringResource(id), color = AppTheme.colors.error, style = AppTheme.typography.body.regular, textAlign = TextAlign.Center)
