/*
 * Draws the notification inbox from NotificationHomeViewModel. A top bar holds the tabs, and a row
 * holds the search action and, on the first tab, a read-all button. Below them is one
 * NotificationList for the tab shown. Each list takes its first-load state, its load-more state
 * and its items from the view model. User actions go back as NotificationHomeEvent values, while
 * pull-to-refresh calls refreshNotifications directly. The chosen tab is kept in saveable state,
 * so it survives configuration changes.
 */
package br.com.velrerix.presentation.notification.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import appbar.TopBar
import br.com.velrerix.R
import br.com.velrerix.presentation.notification.screen.components.NotificationList
import br.com.velrerix.presentation.notification.screen.ui.NotificationPages
import navigation.NotificationScreen
import org.koin.compose.viewmodel.koinViewModel
import theme.AppTheme
import viewstate.ViewState

/** The search action of the inbox's top bar. */
@Composable
fun NotificationsTopBarContent(onSearchClicked: () -> Unit, isSearchEnabled: Boolean) {
    // stringResource is composable and can't run inside the semantics block, so the label is read
    // here and captured by the lambda.
    val label = stringResource(R.string.notification_search)
    IconButton(onClick = onSearchClicked, modifier = Modifier.semantics { contentDescription = label }, enabled = isSearchEnabled) {
        NotificationHomeMainScreenSingletons.searchIcon()
    }
}

/**
 * The inbox: the New and Read tabs, each paging on its own; a tap on a new notification reads
 * it, and the New tab can read them all.
 */
@Composable
fun NotificationHomeScreen(
    onNavigate: (NotificationScreen) -> Unit,
    onBackPressed: () -> Unit,
    viewModel: NotificationHomeViewModel = koinViewModel(),
) {
    // The first load; coming back from the search keeps what is loaded.
    LaunchedEffect(Unit) { if (viewModel.notificationsState.value is ViewState.Idle) viewModel.refreshNotifications() }
    // Index of the selected tab, in the order of the NotificationPages entries: 0 shows the unread
    // list and any other index shows the read list.
    var page by rememberSaveable { mutableIntStateOf(0) }
    val state = viewModel.homeState.value
    Scaffold(
        topBar = {
            Column {
                TopBar(stringResource(R.string.notification_title), onBackPressed)
                TabRow(selectedTabIndex = page, containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary) {
                    // Tab positions follow entry order, which the page index relies on; each entry
                    // is cast to NotificationPages to reach its label.
                    NotificationPages.getEntries().forEachIndexed { index, tab ->
                        Tab(selected = page == index, onClick = { page = index }, text = { Text(stringResource((tab as NotificationPages).nameRes)) })
                    }
                }
            }
        },
    ) { padding ->
        Column(Modifier.padding(padding)) {
            ActionsRow {
                NotificationsTopBarContent(onSearchClicked = { onNavigate(NotificationScreen.Search) }, isSearchEnabled = true)
                // Read-all appears only on the first tab and only while unread notifications are
                // loaded, so it is never offered over an empty list.
                if (page == 0 && state.notifications.isNotEmpty()) {
                    TextButton(onClick = { viewModel.onEvent(NotificationHomeEvent.ReadAll) }) { Text(stringResource(R.string.notification_read_all)) }
                }
            }
            if (page == 0) {
                // The unread list: a tap sends ReadNotification and reaching the end sends
                // LoadMoreNotifications.
                NotificationList(
                    viewState = viewModel.notificationsState.collectAsState().value,
                    loadingState = viewModel.moreNotificationsState.collectAsState().value,
                    list = state.notifications,
                    onLoadMore = { viewModel.onEvent(NotificationHomeEvent.LoadMoreNotifications) },
                    onRefresh = viewModel::refreshNotifications,
                    emptyPlaceholder = NotificationHomeMainScreenSingletons.emptyStatePlaceholder,
                    onItemClick = { viewModel.onEvent(NotificationHomeEvent.ReadNotification(it)) },
                )
            } else {
                // The read list passes no onItemClick, so taps fall to the default no-op;
                // pull-to-refresh uses the same refreshNotifications as the first tab.
                NotificationList(
                    viewState = viewModel.readNotificationsState.collectAsState().value,
                    loadingState = viewModel.moreReadNotificationsState.collectAsState().value,
                    list = state.readNotifications,
                    onLoadMore = { viewModel.onEvent(NotificationHomeEvent.LoadMoreReadNotifications) },
                    onRefresh = viewModel::refreshNotifications,
                    emptyPlaceholder = NotificationHomeMainScreenSingletons.readEmptyStatePlaceholder,
                )
            }
        }
    }
}

/**
 * Places the actions side by side, centred vertically.
 */
@Composable
private fun ActionsRow(content: @Composable RowScope.() -> Unit) =
    androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically, content = content)
