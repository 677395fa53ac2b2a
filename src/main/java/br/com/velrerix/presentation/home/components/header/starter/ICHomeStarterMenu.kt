/*
 * Renders the home header's starter section: a feeling button above a three-column grid of menu
 * shortcuts, or a loading placeholder while the menu loads. ICHomeStarterMenu reads the feeling
 * state from a Koin-provided view model, asks it to refresh when a refresh starts, reports each
 * new feeling state to its caller, and hands everything to StarterMenuComponent. That component
 * chooses what to draw from the menu's ViewState and lays tiles out through StarterMenuGrid, each
 * tile drawn by HomeStarterMenuItem. Tile clicks go to a MenuActionHandler along with the current
 * Android context.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package br.com.velrerix.presentation.home.components.header.starter

import app.action.MenuAction
import action.MenuActionHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import br.com.velrerix.domain.model.home.menu.Menu
import br.com.velrerix.shared.feature.feeling.presentation.FeelingButtonViewModel
import feeling.FeelingButtonState
import feelingbutton.FeelingButton
import org.koin.compose.viewmodel.koinViewModel
import skeleton.SkeletonBox as LoadingPlaceholder
import viewstate.ViewState
import theme.AppTheme

/**
 * Wraps FlowRow so a new row starts after `columns` children, with the theme's small spacing both
 * between rows and between items.
 */
@Composable
private fun StarterMenuGrid(
    modifier: Modifier = Modifier,
    columns: Int,
    content: @Composable FlowRowScope.() -> Unit,
) {
    FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        maxItemsInEachRow = columns,
    ) {
        content()
    }
}

@Composable
private fun HomeStarterMenuItem(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    onClick: () -> Unit,
) {
    // Passing onClick to Surface makes the whole tile clickable, and the full-size Box centers the
    // icon and title inside the tile's bounds.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppTheme.shapes.medium,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon may grow or shrink between 24 and 36 dp. With no content description,
                // accessibility services get only the title text.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.sizeIn(
                        minWidth = 24.dp,
                        minHeight = 24.dp,
                        maxWidth = 36.dp,
                        maxHeight = 36.dp,
                    ),
                )
                // The title is cut to one line with an ellipsis so every tile keeps the same
                // layout.
                Text(
                    title,
                    color = AppTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body.small,
                )
            }
        }
    }
}

@Composable
private fun StarterMenuComponent(
    modifier: Modifier = Modifier,
    feelingState: ViewState<*>,
    feelingButtonState: FeelingButtonState,
    onFeelingClick: () -> Unit,
    menuState: ViewState<Menu>,
    onMenuActionClick: (MenuAction) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
    ) {
        FeelingButton(
            state = feelingState,
            buttonState = feelingButtonState,
            onClick = onFeelingClick,
        )
        // Error, Idle and Empty draw nothing below the feeling button; only Success draws tiles
        // and only Loading draws a placeholder.
        when (menuState) {
            is ViewState.Error -> Unit
            is ViewState.Idle, is ViewState.Empty -> Unit
            is ViewState.Success -> BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // Three items per row, leaving room for the spacing between them
                val itemWidth = maxWidth / 3 - AppTheme.spacing.small

                // Example: if maxWidth is 360 dp and small spacing is 8 dp, itemWidth is 120 − 8 =
                // 112 dp, and three tiles plus two gaps take 336 + 16 = 352 dp, so three fit in
                // each row.
                StarterMenuGrid(columns = 3) {
                    // Each tile is square, its height set from itemWidth by aspectRatio, and its
                    // click forwards that item's own action.
                    menuState.data.items.forEach { item ->
                        HomeStarterMenuItem(
                            modifier = Modifier
                                .width(itemWidth)
                                .aspectRatio(1f),
                            painter = painterResource(item.image),
                            title = item.title,
                            onClick = { onMenuActionClick(item.action) },
                        )
                    }
                }
            }
            is ViewState.Loading -> StarterMenuGrid(columns = 3) {
                // A single placeholder takes the whole row width through weight, and aspectRatio
                // makes it as tall as it is wide.
                LoadingPlaceholder(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(1f),
                )
            }
        }
    }
}

/**
 * The caller supplies the menu state and the refresh flag. The feeling view model comes from Koin
 * unless one is passed in.
 */
@Composable
fun ICHomeStarterMenu(
    modifier: Modifier = Modifier,
    menuState: ViewState<Menu>,
    viewModel: FeelingButtonViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    val context = LocalContext.current
    // collectAsState makes this composable recompose whenever the view model's state changes.
    val feelingState = viewModel.state.collectAsState().value

    // Reload the feeling whenever a refresh starts
    LaunchedEffect(isRefreshing) {
        // The effect restarts each time isRefreshing changes, so refresh runs when the flag
        // becomes true, or on first composition if it is already true.
        if (isRefreshing) {
            viewModel.refresh()
        }
    }

    // The caller is told about the first state and then about every distinct state that follows.
    LaunchedEffect(feelingState) {
        onStateChange(feelingState)
    }

    StarterMenuComponent(
        modifier = modifier,
        feelingState = viewModel.state.collectAsState().value,
        feelingButtonState = viewModel.buttonState.value,
        onFeelingClick = { viewModel.refresh() },
        menuState = menuState,
        onMenuActionClick = { action -> MenuActionHandler().handle(action, context) },
    )
}
