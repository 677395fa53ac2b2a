/*
 * Shared Compose helpers for the preach home. composeView wraps content in a ComposeView under
 * AppTheme for fragments built from plain views, and PreachSection renders one titled list
 * according to its ListState.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import state.ListState
import theme.AppTheme

/** A fragment's view that shows [content] in the app's theme. */
fun Fragment.composeView(content: @Composable () -> Unit) = ComposeView(requireContext()).apply {
    setContent { AppTheme { content() } }
}

/** A titled section of the preach home: a list in its [state], each row tappable. */
@Composable
fun <T> PreachSection(title: String, state: ListState, items: List<T>, text: (T) -> String, onClick: (T, Int) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, fontWeight = FontWeight.Bold)
        // Only LOADED shows items; the other states show a spinner or a message and ignore the
        // list.
        when (state) {
            ListState.LOADING -> CircularProgressIndicator()
            ListState.EMPTY -> Text(stringResource(R.string.preach_list_empty))
            ListState.ERROR -> Text(stringResource(R.string.preach_list_error))
            // Rows are laid out all at once in a Column, and each reports its item with its index
            // in items; for example, the third row calls onClick(item, 2).
            ListState.LOADED -> items.forEachIndexed { position, item ->
                Text(text(item), Modifier.fillMaxWidth().clickable { onClick(item, position) }.padding(vertical = 8.dp), color = AppTheme.colors.primary)
            }
        }
    }
}
