/*
 * Shows the user's cells as driven by the view model's `uiState`: a loading view, a tap-to-retry
 * error, an empty message, or the cell list. A single cell fills the width, and several scroll
 * sideways in a row. Each cell is a vertical column made of an image and four cards that share one
 * layout. The reports and material cards start activities, the indications card navigates inside
 * the nav graph, and the birthdays card opens a bottom sheet. `viewModel.refresh()` runs on every
 * resume and on each tap of the error view, and the new state recomposes the screen.
 */
package br.com.velrerix.presentation.cell.screens.my_cell.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import badge.BadgeDot
import br.com.velrerix.R
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.cell.screens.my_cell.MyCellViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingActivity
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellActivity
import feedback.ErrorView
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.uids.widgets.card.ICCard
import br.com.velrerix.uids.widgets.image.RemoteImage
import designsystem.R as DesignSystemR
import cell.navigation.CellRoutes
import feedback.LoadingView
import theme.AppTheme
import dashboard.DashboardCellUI
import topbar.ICTopBar
import viewstate.ViewState
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.launch

/**
 * Lays out already loaded, non-empty cell data. `MyCellScreen` only calls it when the list has at
 * least one element, so the single-item branch can read `first()`.
 */
@Composable
private fun MyCellList(
    list: List<DashboardCellUI>,
    paddingValues: PaddingValues,
    navController: NavHostController,
) {
    // `BoxWithConstraints` is needed because the multi-cell branch sizes each item from
    // `maxWidth`, the width of this box.
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // With exactly one cell there is nothing to swipe to, so the item takes the full padded
        // width instead of the narrowed row width.
        if (list.size == 1) {
            Box(
                modifier = Modifier.padding(paddingValues).fillMaxWidth(),
            ) {
                // Every cell's indications card navigates with that cell's own id, passed through
                // `onCellClick`.
                MyCellItem(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(AppTheme.spacing.medium),
                    cell = list.first(),
                    onCellClick = { navController.navigate(CellRoutes.CellIndicationRoute.route(it)) },
                )
            }
        } else {
            // With two or more cells they scroll horizontally, with medium spacing between items
            // and medium padding at both ends.
            LazyRow(
                modifier = Modifier.padding(paddingValues).fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
            ) {
                items(list) {
                    // Each item is `maxWidth` minus 48dp wide. On a 360dp box that gives 312dp
                    // cards, so part of the screen is left for the padding and a glimpse of the
                    // next cell.
                    MyCellItem(
                        modifier = Modifier.width(maxWidth - 48.dp),
                        cell = it,
                        onCellClick = { navController.navigate(CellRoutes.CellIndicationRoute.route(it)) },
                    )
                }
            }
        }
    }
}

@Composable
internal fun MyCellScreen(
    backPressedDispatcher: OnBackPressedDispatcher,
    navHostController: NavHostController,
    viewModel: MyCellViewModel,
) {
    // `.value` is read during composition, so every new state from the view model recomposes this
    // screen. Collection follows the lifecycle, so it pauses while the screen is below the started
    // state.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    // Totals the indications over all cells to drive the badge. For example, counts of 2, 0 and 3
    // give 5, and the dot shows. Any state other than `Success` counts as 0, which hides the dot.
    val count =
        when (state) {
            is ViewState.Success -> state.data.sumOf { it.indicationsCount }
            else -> 0
        }
    // Refreshes on every `ON_RESUME`, which includes first display and coming back from the report
    // or material activities, so the counts and descriptions are reloaded each time.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, LocalLifecycleOwner.current) { viewModel.refresh() }
    Scaffold(
        topBar = {
            ICTopBar(
                stringResource(StringResources.my_cell_title),
                backPressedDispatcher::onBackPressed,
            ) {
                // The dot is visible only while the total indications count is positive. The icon
                // button inside it stays clickable either way.
                BadgeDot(
                    color = AppTheme.colors.badge,
                    visible = count > 0,
                ) {
                    // The top bar button opens the indication route with `0L` as the id, not a
                    // particular cell's id as the per-cell cards use.
                    IconButton(
                        onClick = {
                            navHostController.navigate(CellRoutes.CellIndicationRoute.route(0L))
                        },
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(DesignSystemR.drawable.ic_ds_info),
                            contentDescription = null,
                        )
                    }
                }
            }
        },
    ) { paddingValues ->
        when (state) {
            is ViewState.Loading ->
                LoadingView()
            is ViewState.Success -> {
                // `state.data` is the same list that `count` summed above, so the badge and the
                // cards always reflect one snapshot.
                val list = state.data
                // A successful load with no cells shows the empty message through `ErrorView`.
                // This keeps empty lists out of `MyCellList`.
                if (list.isEmpty()) {
                    ErrorView(
                        message = stringResource(StringResources.my_cell_empty_message),
                    )
                } else {
                    // The Scaffold's padding is passed down so the list is laid out below the top
                    // bar.
                    MyCellList(
                        list = list,
                        paddingValues = paddingValues,
                        navController = navHostController,
                    )
                }
            }

            is ViewState.Error -> {
                // The whole error view is clickable and retries through `refresh`. The resulting
                // state change replaces this view when loading or success arrives.
                ErrorView(
                    modifier =
                        Modifier.clickable {
                            viewModel.refresh()
                        },
                    message =
                        stringResource(
                            StringResources.my_cell_error_message,
                        ),
                )
            }

            is ViewState.Idle, is ViewState.Empty -> {
                // Nothing to show
            }
        }
    }
}

/**
 * The indications card can only be clicked when the cell has at least one indication.
 */
@Composable
private fun CellIndicationsView(
    modifier: Modifier = Modifier,
    cell: DashboardCellUI,
    onClick: () -> Unit,
) {
    CellInfoCard(
        modifier = modifier,
        title =
            stringResource(
                StringResources.my_cell_indication_title,
            ),
        icon = ImageVector.vectorResource(DesignSystemR.drawable.ic_ds_thumbs_up),
        subtitle =
            when {
                // A null description becomes an empty subtitle rather than the fallback text,
                // because `orEmpty` applies only once the count is positive.
                cell.indicationsCount > 0 -> cell.indicationsDescription.orEmpty()
                else ->
                    stringResource(
                        StringResources.my_cell_indication_subtitle,
                    )
            },
        enabled = cell.indicationsCount > 0,
        onClick = onClick,
    )
}

/**
 * The material card is always enabled, whether or not the cell has material.
 */
@Composable
private fun CellMaterialView(
    modifier: Modifier = Modifier,
    cell: DashboardCellUI,
    onClick: () -> Unit,
) {
    CellInfoCard(
        modifier = modifier,
        title =
            stringResource(
                StringResources.my_cell_material_title,
            ),
        icon = ImageVector.vectorResource(R.drawable.ic_menu_readings_shortcut),
        subtitle =
            when {
                // `hasMaterial` alone picks the branch. If it is true while `materialTitle` is
                // null, the subtitle is blank.
                cell.hasMaterial -> cell.materialTitle.orEmpty()
                else ->
                    stringResource(
                        StringResources.my_cell_material_subtitle,
                    )
            },
        enabled = true,
        onClick = onClick,
    )
}

/**
 * The reports card is always enabled, even when `reportsCount` is 0. Only the subtitle changes
 * with the count.
 */
@Composable
private fun CellReportsView(
    modifier: Modifier = Modifier,
    cell: DashboardCellUI,
    onClick: () -> Unit,
) {
    CellInfoCard(
        modifier = modifier,
        title =
            stringResource(
                StringResources.my_cell_report_title,
            ),
        icon = ImageVector.vectorResource(DesignSystemR.drawable.ic_ds_info),
        subtitle =
            when {
                // A positive count shows the cell's own description. Zero or a negative count
                // shows the generic report subtitle.
                cell.reportsCount > 0 -> cell.reportsDescription.orEmpty()
                else ->
                    stringResource(
                        StringResources.my_cell_report_subtitle,
                    )
            },
        enabled = true,
        onClick = onClick,
    )
}

/**
 * The birthdays card works like the indications card: it is clickable and shows its access link
 * only while `birthdaysCount` is positive.
 */
@Composable
private fun CellWeekBirthdayView(
    modifier: Modifier = Modifier,
    cell: DashboardCellUI,
    onClick: () -> Unit,
) {
    CellInfoCard(
        modifier = modifier,
        title = stringResource(StringResources.dashboard_cell_hint_week_birthday_title),
        icon = ImageVector.vectorResource(DesignSystemR.drawable.ic_ds_cake),
        subtitle =
            when {
                // With no birthdays, the empty-week text replaces the description, and the card
                // cannot open the sheet.
                cell.birthdaysCount > 0 -> cell.birthdaysDescription.orEmpty()
                else -> stringResource(StringResources.dashboard_cell_hint_week_birthday_empty)
            },
        enabled = cell.birthdaysCount > 0,
        onClick = onClick,
    )
}

/**
 * This is the shared layout for all four cards. `enabled` controls both the click handling and
 * whether the access link row is drawn, so the visual hint and the behaviour always match.
 */
@Composable
private fun CellInfoCard(
    modifier: Modifier = Modifier,
    title: String,
    icon: ImageVector,
    subtitle: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // `clickable` is applied after the caller's modifier, so the click area covers the whole card
    // as sized by the caller. When `enabled` is false, taps are ignored.
    ICCard(
        modifier =
            modifier
                .clickable(
                    enabled = enabled,
                    onClick = { onClick() },
                ),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        ) {
            Text(
                text = title,
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.title.medium,
            )
            // The icon and subtitle share one row and are centred vertically. The icon is fixed at
            // 16dp and tinted with the primary colour.
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppTheme.colors.primary,
                )
                Text(
                    text = subtitle,
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.body.medium,
                )
            }
            // The underlined access label and arrow are composed only for enabled cards. Disabled
            // cards are therefore shorter by this row.
            if (enabled) {
                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(StringResources.label_access),
                        color = AppTheme.colors.primary,
                        textDecoration = TextDecoration.Underline,
                        style = AppTheme.typography.body.large,
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = AppTheme.colors.primary,
                    )
                }
            }
        }
    }
}

/**
 * Holds per-cell UI state. The sheet flag and sheet state are remembered inside each item, so
 * opening birthdays for one cell does not affect another.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MyCellItem(
    modifier: Modifier = Modifier,
    cell: DashboardCellUI,
    onCellClick: (cellId: Long) -> Unit,
) {
    // The sheet is composed only while this flag is true. Both the dismiss request and the hide
    // animation's completion reset it.
    val sheetOpen = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    // This scope belongs to the item's composition and runs the sheet's hide animation outside the
    // click callback.
    val scope = rememberCoroutineScope()
    // The context is resolved to its activity with `getActivity()` when the report or material
    // screens are started.
    val context = LocalContext.current

    // The cell's content is a vertical lazy list, so each cell in the horizontal row scrolls on
    // its own.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        contentPadding = PaddingValues(vertical = AppTheme.spacing.medium),
    ) {
        // The image keeps a 16:9 ratio. A null URL is passed as an empty string, and the cell name
        // goes along with it.
        item {
            RemoteImage(
                Modifier.aspectRatio(16f / 9f),
                cell.imageUrl.orEmpty(),
                cell.name,
            )
        }
        // The item order sets the card order: reports, material, indications, then birthdays.
        item {
            CellReportsView(
                modifier = Modifier.fillMaxWidth(),
                cell = cell,
                onClick = {
                    ReportCellMeetingActivity.start(context.getActivity(), cell.id, cell.name)
                },
            )
        }
        // The material activity receives the same cell id and name as the reports activity.
        item {
            CellMaterialView(
                modifier = Modifier.fillMaxWidth(),
                cell = cell,
                onClick = {
                    MaterialCellActivity.start(context.getActivity(), cell.id, cell.name)
                },
            )
        }
        item {
            CellIndicationsView(
                modifier = Modifier.fillMaxWidth(),
                cell = cell,
                onClick = {
                    onCellClick(cell.id)
                },
            )
        }
        // The birthdays card does not navigate anywhere. It only raises the local flag that shows
        // the sheet below.
        item {
            CellWeekBirthdayView(
                modifier = Modifier.fillMaxWidth(),
                cell = cell,
                onClick = {
                    sheetOpen.value = true
                },
            )
        }
    }

    // The sheet sits outside the `LazyColumn` but inside the same item composable, so it belongs
    // to this cell and shows that cell's birthdays.
    if (sheetOpen.value) {
        ModalBottomSheet(
            onDismissRequest = {
                sheetOpen.value = false
            },
            sheetState = sheetState,
            containerColor = AppTheme.colors.surface,
        ) {
            // The sheet content gets the cell's birthdays list and a dismiss callback. Swipe or
            // outside-tap dismissal goes through `onDismissRequest` instead.
            CellBirthdaySheetContent(
                birthdays = cell.birthdays,
                onDismiss = {
                    // Animate the sheet away, then drop it once it is no longer visible
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // The completion handler also runs if the hide is cancelled. Checking
                        // `isVisible` keeps the sheet composed in that case, instead of removing
                        // it while it is still on screen.
                        if (!sheetState.isVisible) {
                            sheetOpen.value = false
                        }
                    }
                },
            )
        }
    }
}
