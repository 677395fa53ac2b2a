/*
 * Draws the Material 3 top app bar with a one-line title, a back button and caller actions,
 * colored with the theme's primary and onPrimary. The back icon is the auto-mirrored arrow, so it
 * flips in right-to-left layouts. Its content description comes from a string resource.
 */
package toolbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import br.com.velrerix.R
import theme.AppTheme

/** The app's top bar: a title, a back button and the given actions. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(title: String, onBackPressed: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) {
    // Long titles are cut with an ellipsis rather than wrapping. The title, back icon and action
    // icons all use onPrimary, so icons passed in as actions get that tint unless they set their
    // own.
    TopAppBar(
        title = { Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        navigationIcon = {
            IconButton(onClick = onBackPressed) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.label_back)) }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = AppTheme.colors.primary,
            titleContentColor = AppTheme.colors.onPrimary,
            navigationIconContentColor = AppTheme.colors.onPrimary,
            actionIconContentColor = AppTheme.colors.onPrimary,
        ),
    )
}
