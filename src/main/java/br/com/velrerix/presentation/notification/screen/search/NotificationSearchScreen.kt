/*
 * Shows a search field over the results of a notification search. Each text change is stored in
 * the query and passed to loadNotifications. The screen then draws the state that getSearchState
 * emits: a spinner, an error, the empty state built from icon and emptyText, or the found
 * notifications. A tap on a found notification goes to readNotification.
 */
package br.com.velrerix.presentation.notification.screen.search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import appbar.TopBar
import br.com.velrerix.R
import br.com.velrerix.presentation.notification.screen.components.ICSearchNotificationList
import emptystate.EmptyState
import feedback.ErrorView
import feedback.LoadingView
import org.koin.compose.viewmodel.koinViewModel
import theme.AppTheme
import viewstate.ViewState

/**
 * Searches the inbox as the text changes; a result tapped is read. [icon] and [emptyText] make
 * the empty state of a search that found nothing. The Java singletons pass null for the defaults.
 */
@Composable
fun NotificationSearchScreen(
    viewModel: NotificationSearchViewModel? = null,
    icon: @Composable () -> Unit,
    emptyText: @Composable () -> Unit,
    onBackPressed: (() -> Unit)? = null,
) {
    // Without a passed view model, one is taken from Koin.
    val model = viewModel ?: koinViewModel()
    // The query is saveable, so the field keeps its text across configuration changes; the results
    // come back through the view model's state.
    var query by rememberSaveable { mutableStateOf("") }
    Scaffold(topBar = { TopBar(stringResource(R.string.notification_search), onBackPressed) }) { padding ->
        Column(Modifier.padding(padding)) {
            // Every change, clearing the field included, starts a search with the new text;
            // nothing here waits or skips repeated text.
            OutlinedTextField(
                value = query,
                onValueChange = {
                    query = it
                    model.loadNotifications(it)
                },
                modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
                placeholder = { Text(stringResource(R.string.notification_search_hint)) },
                singleLine = true,
            )
            // Any state other than these three leaves the area under the field blank.
            when (val state = model.getSearchState().collectAsState().value) {
                is ViewState.Loading -> LoadingView()
                is ViewState.Error -> ErrorView(message = state.message.orEmpty())
                is ViewState.Success ->
                    if (state.data.isEmpty()) EmptyState(text = emptyText, icon = icon) else ICSearchNotificationList(state.data, model::readNotification)
                else -> {}
            }
        }
    }
}
