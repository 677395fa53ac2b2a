/*
 * Draws a Material 2 title bar with a back arrow and caller actions. Unlike TopBar, it uses the
 * non-mirrored ArrowBack and does not limit the title to one line.
 */
package toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R

/** The screen's title bar with a back arrow and optional actions. */
@Composable
fun TopBarWithBack(title: String, onBackClick: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // No colors are passed, so this bar takes Material 2's defaults rather than AppTheme's colors
    // and can look different from TopBar.
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = onBackClick) { Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.label_back)) }
        },
        actions = actions,
    )
}
