package topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import toolbar.TopBar

/** The app's top bar (see [TopBar]). */
@Composable
fun ICTopBar(title: String, onBackClicked: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    TopBar(title, onBackClicked, actions)
