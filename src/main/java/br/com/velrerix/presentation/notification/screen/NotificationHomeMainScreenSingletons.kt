/*
 * Holds composable lambdas for the notification home screen as properties of a single object, so
 * the same instances are reused wherever they are passed. Icons and centered texts combine into
 * two EmptyState placeholders, one for the general list and one for the read list. These two
 * differ only in their icon and string resource. The same object also holds preview pieces: a top
 * bar with a no-op search action and a list built from three fixed sample notifications.
 */
package br.com.velrerix.presentation.notification.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.notification.screen.components.NotificationList
import designsystem.R as DesignSystemR
import model.Notification
import pagination.ListPage
import pagination.ListPageMeta
import emptystate.EmptyState
import theme.AppTheme
import viewstate.ViewState

object NotificationHomeMainScreenSingletons {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     * Its tint comes from the theme, so it follows theme changes.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DesignSystemR.drawable.ic_ds_search),
            contentDescription = null,
            tint = AppTheme.colors.text
        )
    }

    val faceIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_ds_face_content),
            contentDescription = null,
            tint = AppTheme.colors.icon
        )
    }

    /**
     * padding(24.dp, 16.dp) applies 24dp horizontally and 16dp vertically.
     */
    val emptyStateText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.notification_empty_state),
            modifier = Modifier.padding(24.dp, 16.dp),
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.style
        )
    }

    /**
     * The icon and text are handed over as slots, so EmptyState decides where they go and invokes
     * them inside its own layout.
     */
    val emptyStatePlaceholder: @Composable () -> Unit = {
        EmptyState(
            icon = faceIcon,
            text = emptyStateText,
        )
    }

    val cubeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_ds_outline_cube),
            contentDescription = null,
            tint = AppTheme.colors.icon
        )
    }

    val readEmptyStateText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.notification_read_empty_state),
            modifier = Modifier.padding(24.dp, 16.dp),
            color = AppTheme.colors.text,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.style
        )
    }

    /**
     * This has the same shape as emptyStatePlaceholder, with the cube icon and the read-list
     * string swapped in.
     */
    val readEmptyStatePlaceholder: @Composable () -> Unit = {
        EmptyState(
            icon = cubeIcon,
            text = readEmptyStateText,
        )
    }

    /**
     * The search callback does nothing and search is enabled, so the top bar is rendered in its
     * enabled state.
     */
    val topBarPreview: @Composable () -> Unit = {
        NotificationsTopBarContent(onSearchClicked = {}, isSearchEnabled = true)
    }

    /**
     * Draws nothing. It fills the empty-placeholder slot of the list preview.
     */
    val emptyPlaceholder: @Composable () -> Unit = { }

    /**
     * with makes the sample list the receiver, so this and size below refer to it.
     */
    val listPreview: @Composable () -> Unit = {
        with(
            listOf(
                Notification(
                    1L,
                    false,
                    "Teste de notificação com uma linha.",
                    "Esta escola tem como objetivo a formação de homens e mulheres que estão dispostos a investir em seu crescimento espiritual.",
                    null,
                    null,
                    "17/01/2021 - 17:00"
                ),
                Notification(
                    2L,
                    false,
                    "Teste de notificação com uma linha.",
                    "Esta escola tem como objetivo a formação de homens e mulheres que estão dispostos a investir em seu crescimento espiritual.",
                    null,
                    null,
                    "17/01/2021 - 17:00"
                ),
                Notification(
                    3L,
                    false,
                    "Teste de notificação com duas linhas que é um titulo imenso.",
                    "Esta escola tem como objetivo a formação de homens e mulheres que estão dispostos a investir em seu crescimento espiritual.",
                    null,
                    null,
                    "17/01/2021 - 17:00"
                )
            )
        ) {
            // The same three-item list is given both as the Success page items and as list, and
            // size evaluates to 3 in the pagination meta. loadingState is a Loading instance, and
            // the load-more and refresh callbacks do nothing.
            NotificationList(
                viewState = ViewState.Success(
                    ListPage(
                        pagination = ListPageMeta(0L, null, 0L, size),
                        items = this
                    )
                ),
                loadingState = ViewState.Loading<Unit>(),
                list = this,
                onLoadMore = {},
                onRefresh = {},
                emptyPlaceholder = emptyPlaceholder
            )
        }
    }
}
