/*
 * Shows the event search page: typed queries go to EventHomeViewModel.search, and the view model's
 * list state chooses whether an error, a loader or the paged event list is drawn. Tapping a card
 * starts EventDetailActivity for a result, and an OK result carrying an EventDetailResult feeds
 * its id and mark flag back through updateEvent. Marking a card goes through executeWhenLogged to
 * toggleMarkEvent, and markEventState then drives a blocking loading dialog and an error toast.
 * Scrolling near the end asks for the next page only while the pagination cursor reports one.
 */
package br.com.velrerix.presentation.event.pages.home.search

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import br.com.velrerix.AppStrings
import br.com.velrerix.common.extension.findActivity
import br.com.velrerix.common.extension.getTypedExtra
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.base.extensions.setStatusBarColor
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.home.ui.EventDetailResult
import br.com.velrerix.presentation.search.new.ICSearchScreen
import br.com.velrerix.shared.feature.event.presentation.EventHomeViewModel
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastManager
import br.com.velrerix.uids.widgets.snack_bar.ToastType

import card.EventCard

import dialog.LoadingDialog

import eventmodel.EventItem

import feedback.ErrorView
import feedback.LoadingView

import org.koin.compose.viewmodel.koinViewModel

import paging.hasNextPage

import state.UiState

import theme.AppTheme

@Composable
fun EventHomeSearchScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    bottomPadding: Dp = 0.dp,
    viewModel: EventHomeViewModel = koinViewModel(),
) {
    // Remembered per view model, so the search screen gets the same callback object on each
    // recomposition and only a new view model yields a new one.
    val onQueryChanged = remember(viewModel) {
        { query: String -> viewModel.search(query) }
    }

    ICSearchScreen(
        modifier = modifier,
        onQueryChanged = onQueryChanged,
        onBackPressed = onBackPressed,
        searchType = SearchType.EVENTS,
        content = {
            EventHomeSearchView(
                viewModel = viewModel,
                bottomPadding = bottomPadding
            )
        },
    )
}

/**
 * Must be hosted in an AppCompatActivity because the found activity is cast to it; that activity
 * is also used for launching, strings and the login check.
 */
@Composable
private fun EventHomeSearchView(
    modifier: Modifier = Modifier,
    viewModel: EventHomeViewModel,
    bottomPadding: Dp
) {
    // Local flag for the blocking dialog; only the markEventState effect below changes it.
    var showLoadingDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current
    val activity = context.findActivity() as AppCompatActivity

    activity.setStatusBarColor(AppTheme.colors.statusBar)

    // The registered launcher survives recomposition, and a result counts only when it is
    // RESULT_OK and its extra holds an EventDetailResult, so a cancelled detail screen changes
    // nothing.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getTypedExtra(DETAIL_EVENT_RESULT_EXTRA, EventDetailResult::class.java)?.let {
                    // Copies the mark state chosen on the detail page into the view model so the
                    // list card matches it.
                    viewModel.updateEvent(it.eventId, it.isMarked)
                }
            }
        }
    )

    // Rebuilt only when the activity or launcher changes, which keeps the callback handed to each
    // card stable.
    val openEventDetail = remember(activity, launcher) {
        { eventId: Long, eventTitle: String ->
            launcher.launch(
                Intent(activity, EventDetailActivity::class.java).apply {
                    putExtra(DETAIL_EVENT_ID_EXTRA, eventId.toInt())
                    putExtra(DETAIL_EVENT_TITLE_EXTRA, eventTitle)
                }
            )
        }
    }

    // eventsData is read directly, while the three states are collected with the lifecycle, so
    // their collection pauses when the lifecycle drops below started.
    val eventsData = viewModel.eventsData.value
    val eventsState = viewModel.listState.collectAsStateWithLifecycle().value
    val paginationState = viewModel.paginationState.collectAsStateWithLifecycle().value
    val markEventState = viewModel.markEventState.collectAsStateWithLifecycle().value

    val toastManager = remember { ToastManager() }

    // Reruns on each new markEventState: Loading shows the dialog, Success and Error hide it,
    // Error also posts an error toast, and Idle leaves the dialog as it was.
    LaunchedEffect(markEventState) {
        when (markEventState) {
            is UiState.Error -> {
                showLoadingDialog = false

                toastManager.show(
                    activity.getString(AppStrings.errorMessage.resourceId),
                    null,
                    ToastType.Error
                )
            }

            is UiState.Loading -> {
                showLoadingDialog = true
            }

            is UiState.Success -> {
                showLoadingDialog = false
            }

            is UiState.Idle -> {}
        }
    }

    // The toast host and dialog are composed before the list in every state, so mark feedback
    // still shows over an error view or loader.
    ICToast(toastManager = toastManager)
    LoadingDialog(showLoadingDialog, "")

    // Error draws a tappable ErrorView that calls retry; Idle draws nothing.
    when (eventsState) {
        is UiState.Error -> ErrorView(
            Modifier.clickable { viewModel.retry() },
            stringResource(AppStrings.errorMessage.resourceId),
        )

        is UiState.Idle -> {}

        is UiState.Success -> {
            // Events come from eventsData, while isLoading comes from paginationState and is
            // passed on to ICPagedLazyColumn.
            EventList(
                modifier = modifier,
                list = eventsData.events,
                onMarkClick = { eventId ->
                    activity.executeWhenLogged { viewModel.toggleMarkEvent(eventId) }
                },
                onEventClick = openEventDetail,
                onLoadMore = {
                    viewModel.pagination?.let { cursor ->
                        if (cursor.hasNextPage()) {
                            // A null cursor or one without a next page makes onLoadMore a no-op,
                            // so repeated end-of-list calls stop once the last page is in.
                            viewModel.loadMore()
                        }
                    }
                },
                isLoading = paginationState.isLoading,
                bottomPadding = bottomPadding,
            )
        }

        is UiState.Loading -> LoadingView()
    }
}

/**
 * Lays out one EventCard per item, with medium spacing between cards, medium top padding and the
 * caller's bottom padding.
 */
@Composable
private fun EventList(
    modifier: Modifier = Modifier,
    list: List<EventItem>,
    onMarkClick: (eventId: Long) -> Unit,
    onEventClick: (eventId: Long, eventTitle: String) -> Unit,
    onLoadMore: () -> Unit,
    isLoading: Boolean,
    bottomPadding: Dp,
) {
    ICPagedLazyColumn(
        modifier = modifier,
        isLoading = isLoading,
        onLoadMore = onLoadMore,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        contentPadding = PaddingValues(
            top = AppTheme.spacing.medium,
            bottom = bottomPadding
        ),
    ) {
        // Each card's click wrappers are remembered by callback and item, so recomposing with an
        // equal item reuses the same instance, and a different item value builds new ones.
        items(list) { item ->
            EventCard(
                modifier = Modifier
                    .padding(
                        horizontal = AppTheme.spacing.medium,
                        vertical = AppTheme.spacing.small
                    ),
                title = item.title,
                description = item.description.orEmpty(),
                imageUrl = item.imageUrl,
                isMarked = item.isMarked,
                onMarkClick = remember(onMarkClick, item) {
                    MarkClickAction(
                        onMarkClick = onMarkClick,
                        item = item
                    )
                },
                onEventClick = remember(onEventClick, item) {
                    EventClickAction(
                        onEventClick = onEventClick,
                        item = item
                    )
                },
                startDate = item.startDate,
                endDate = item.endDate,
            )
        }
    }
}

/**
 * Intent extra keys shared with the detail screen; a mismatch on either side leaves the id, title
 * or result unread.
 */
private const val DETAIL_EVENT_RESULT_EXTRA = "EXTRA_EVENT_DETAIL_RESULT"
private const val DETAIL_EVENT_ID_EXTRA = "com.br.velrerix.param_event_id"
private const val DETAIL_EVENT_TITLE_EXTRA = "com.br.velrerix.param_event_title"
