/*
 * Shows the home screen's horizontal row of shortcut tiles, driven by the view model's ViewState.
 * ICHomeShortcuts collects the view model's uiState, reports each new state to its caller through
 * onStateChange, and asks the view model to reload when the caller sets isRefreshing. While
 * loading it draws placeholder tiles, but only when a user is logged in. On success it renders the
 * view model's shortcuts, and each tile runs its MenuAction through MenuActionHandler when
 * clicked. The Idle, Error and Empty states draw nothing here, so the caller decides what to show
 * for them.
 */
package br.com.velrerix.presentation.home.components.shortcuts

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import br.com.velrerix.domain.model.home.action.ActionArgType
import br.com.velrerix.domain.model.home.action.ActionType
import shortcut.ShortcutIconMapper
import shortcut.ShortcutItem
import app.action.MenuAction
import app.action.MenuActionArgument
import action.MenuActionHandler
import viewstate.ViewState
import theme.AppTheme
import session.SessionHolder
import skeleton.SkeletonBox

val shortcuts = listOf(
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.BIBLE,
                actionArguments = emptyList(),
            ),
        title = "Bible Bible Bible",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.CELLS,
                actionArguments = emptyList(),
            ),
        title = "Células teste no limiteeeeeeeeeee",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.AGENDA,
                actionArguments = emptyList(),
            ),
        title = "Agenda",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.DOWNLOADS,
                actionArguments = emptyList(),
            ),
        title = "Downloads",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.KIDS,
                actionArguments = emptyList(),
            ),
        title = "Kids",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.PRAYER_REQUEST,
                actionArguments = emptyList(),
            ),
        title = "Oração",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.DONATIONS,
                actionArguments = emptyList(),
            ),
        title = "Doações",
        icon = "",
    ),
    ShortcutItem(
        action =
            MenuAction(
                actionType = ActionType.BROWSER,
                actionArguments =
                    listOf(
                        MenuActionArgument(
                            type = ActionArgType.URL,
                            value =
                                "https://www.instagram.com/exampleapp/?" +
                                    "utm_source=ig_web_button_share_sheet",
                        ),
                    ),
            ),
        title = "Instagram",
        icon = "",
    ),
)

@Composable
fun ICHomeShortcuts(
    modifier: Modifier = Modifier,
    viewModel: ShortcutsViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    // Collection runs only while the lifecycle is at least STARTED, and the current value is read
    // again on each recomposition.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // The effect restarts whenever isRefreshing changes but reloads only when it becomes true, so
    // a flag that stays true does not fire a second reload until it goes false and back to true.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) viewModel.reloadHomeShortcuts()
    }

    // The effect is keyed on the state, so the caller is notified once for each new state value
    // and not on every recomposition.
    LaunchedEffect(state) {
        onStateChange(state)
    }

    // The Success branch renders viewModel.shortcuts.value, not data carried inside the state.
    when (state) {
        is ViewState.Loading -> ShortcutListSkeleton(modifier)
        is ViewState.Success -> ShortcutList(modifier, viewModel.shortcuts.value)
        is ViewState.Idle -> Unit
        is ViewState.Error, is ViewState.Empty -> Unit
    }
}

@Composable
fun ShortcutList(
    modifier: Modifier = Modifier,
    list: List<ShortcutItem>,
) {
    val context = LocalContext.current

    // An empty list draws nothing at all, not even the row's horizontal padding.
    if (list.isNotEmpty()) {
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Items are built by index with no keys, so tiles are matched to their positions in
            // the list.
            items(list.size) { index ->
                val item = list[index]

                ShortcutItem(
                    title = item.title,
                    onClick = { MenuActionHandler().execute(item.action, context) },
                    icon = ShortcutIconMapper.getIcon(item = item),
                )
            }
        }
    }
}

@Composable
fun ShortcutListSkeleton(modifier: Modifier = Modifier) {
    // With no logged-in user the Loading state shows an empty area instead of placeholders.
    val isUserLoggedIn = SessionHolder.getInstance().isLoggedIn()

    if (isUserLoggedIn) {
        LazyRow(
            modifier = modifier,
            contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Always eight placeholders, whatever number of shortcuts later loads.
            items(8) {
                ShortcutSkeleton()
            }
        }
    }
}

@Composable
fun ShortcutSkeleton(modifier: Modifier = Modifier) {
    // With a width of 60.dp, the square icon placeholder becomes 60 by 60 dp, and the text bar
    // below it is as tall as spacing.medium.
    Column(
        modifier =
            modifier
                .width(60.dp)
                .clip(AppTheme.shapes.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Ícone
        SkeletonBox(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .border(0.5.dp, AppTheme.colors.border, AppTheme.shapes.medium),
            shape = AppTheme.shapes.medium,
        )

        // Texto
        SkeletonBox(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(AppTheme.spacing.medium),
            shape = AppTheme.shapes.small,
        )
    }
}
