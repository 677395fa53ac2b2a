package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import theme.AppTheme

/** A design-system text style as drawn: in the theme's text color where it names none. */
@Composable
fun resolveTextStyle(style: TextStyle): TextStyle = TextStyle(color = AppTheme.colors.textPrimary).merge(style)
