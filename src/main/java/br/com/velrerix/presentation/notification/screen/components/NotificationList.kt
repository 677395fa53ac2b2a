/*
 * Renders notification rows for the inbox tabs and for search results. NotificationList wraps one
 * tab in a pull-to-refresh box that is never marked refreshing here. It picks what to show from
 * the first-load state and whether any items are loaded. The search list is a plain lazy column.
 * Both draw each row through NotificationItem, each with its own icon and click handler.
 */
package br.com.velrerix.presentation.notification.screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import feedback.LoadingView
import model.Notification
import refresh.PullRefreshBox
import res.asComposable
import theme.AppTheme
import viewstate.ViewState

/**
 * A page of the inbox: its first load's state decides between loading, the retry, the empty
 * placeholder or the notifications, which page on as the end shows and refresh when pulled.
 */
@Composable
fun NotificationList(
    viewState: ViewState<*>,
    loadingState: ViewState<*>,
    list: List<Notification>,
    onLoadMore: () -> Unit,
    onRefresh: () -> Unit,
    emptyPlaceholder: @Composable () -> Unit,
    onItemClick: (Notification) -> Unit = {},
) = PullRefreshBox(onRefresh = onRefresh, isRefreshing = false) {
    // Order matters: the loading and error views replace the list only while it is empty, so a
    // failed or running load over loaded items leaves them on screen.
    when {
        viewState is ViewState.Loading && list.isEmpty() -> LoadingView()
        // Tapping the error view retries through onRefresh; a null message shows as empty text.
        viewState is ViewState.Error && list.isEmpty() -> feedback.ErrorView(Modifier.clickable(onClick = onRefresh), viewState.message.orEmpty())
        // An empty list in any other state, such as success with no items, shows the placeholder
        // as the single item of a lazy column.
        list.isEmpty() -> LazyColumn(Modifier.fillMaxWidth()) { item { emptyPlaceholder() } }
        else -> ICPagedLazyColumn(isLoading = loadingState.isLoading(), onLoadMore = onLoadMore) {
            // Keying by id keeps each row's identity when pages are appended or items move.
            items(list, key = { it.id }) { notification ->
                NotificationItem(notification, ICNotificationListComposables.listIconLambda.asComposable(), onItemClick)
            }
        }
    }
}

/** The notifications a search found. */
@Composable
fun ICSearchNotificationList(list: List<Notification>, onItemClick: (Notification) -> Unit) = LazyColumn {
    items(list, key = { it.id }) { notification ->
        NotificationItem(notification, ICSearchNotificationListComposables.searchListIconLambda.asComposable(), onItemClick)
    }
}

/** A notification: its icon, title (bold while unread), text and date; a tap goes to [onClick]. */
@Composable
private fun NotificationItem(notification: Notification, icon: @Composable () -> Unit, onClick: (Notification) -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable { onClick(notification) }.padding(AppTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.spacing),
    ) {
        icon()
        Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall)) {
            // Unread notifications get a bold title and read ones normal weight.
            Text(notification.title, fontWeight = if (notification.read) FontWeight.Normal else FontWeight.Bold, style = AppTheme.typography.body.regular)
            Text(notification.body, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.small)
            Text(notification.date, color = AppTheme.colors.textSecondary, style = AppTheme.typography.caption.regular)
        }
    }
    // The divider follows every row, the last one included.
    HorizontalDivider(color = AppTheme.colors.divider)
}
