/*
 * Draws the drawer from the menu state it is given. The header shows the session user's full name
 * and a photo button that calls onChangeImage. Below it, Success lists one item per menu entry and
 * Error shows a message that calls onClick when tapped. Every other state shows a spinner.
 */
package br.com.velrerix.presentation.home.components.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.action.MenuAction
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.presentation.home.HomeUiState
import session.SessionHolder
import theme.AppTheme
import viewstate.ViewState

/** The starter home's drawer: the member with the photo change, then the home menu's items (a failed load is tapped to retry). */
@Composable
fun HomeDrawerMenu(
    homeUi: HomeUiState,
    state: ViewState<Menu>,
    onAction: (MenuAction) -> Unit,
    onClick: () -> Unit,
    onClose: () -> Unit,
    onChangeImage: () -> Unit,
) {
    // The whole column scrolls, so a long menu stays reachable; its items are laid out eagerly,
    // not lazily.
    Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(AppTheme.spacing.medium)) {
        // The name is read from the session on each recomposition, not from homeUi. With no user
        // it falls back to the guest text.
        Text(SessionHolder.getInstance().user?.fullName ?: stringResource(R.string.home_drawer_guest), style = AppTheme.typography.title.medium)
        TextButton(onClick = onChangeImage) { Text(stringResource(R.string.home_drawer_change_photo)) }
        // Tapping an item closes the drawer before running its action, and no item is marked
        // selected.
        when (state) {
            is ViewState.Success -> state.data.items.forEach { item ->
                NavigationDrawerItem(
                    label = { Text(item.title) },
                    selected = false,
                    onClick = {
                        onClose()
                        onAction(item.action)
                    },
                )
            }
            is ViewState.Error -> Text(
                stringResource(R.string.home_msg_loading_generic_error),
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = AppTheme.spacing.medium),
            )
            else -> CircularProgressIndicator()
        }
    }
}
