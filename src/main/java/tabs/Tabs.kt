/*
 * Wraps the Material 3 tab row and tab so callers pass only a container color and a text label.
 * The content color always comes from the theme's onPrimary.
 */
package tabs

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** The design system's tab row: Material 3 tabs on [containerColor]. */
@Composable
fun TabRow(selectedTabIndex: Int, containerColor: Color, content: @Composable () -> Unit) =
    TabRow(selectedTabIndex = selectedTabIndex, containerColor = containerColor, contentColor = AppTheme.colors.onPrimary, tabs = content)

/**
 * This shares Material's name, but its inner call passes text as a lambda, so it resolves to
 * Material's Tab and does not recurse.
 */
@Composable
fun Tab(selected: Boolean, onClick: () -> Unit, text: String) =
    Tab(selected = selected, onClick = onClick, text = { Text(text) })
