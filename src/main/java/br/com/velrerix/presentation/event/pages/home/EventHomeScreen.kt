/*
 * Draws the event home from EventHomeViewModel: a themed top bar, then a body chosen by listState,
 * which is a retryable error view, a paged list, or a loading view. The paged list holds an
 * optional row of highlighted events and then the upcoming events, each with a bookmark. Tapping
 * any event launches EventDetailActivity through a result launcher. When the detail screen returns
 * OK with an EventDetailResult, its mark state is written back through updateEvent, so the list
 * changes without a reload. SectionTitle draws both section headers.
 */
package br.com.velrerix.presentation.event.pages.home

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.event.navigation.EventScreens
import app.eventlist.EventListItem
import app.eventlist.HighlightedEventItem
import br.com.velrerix.AppStrings
import br.com.velrerix.R
import br.com.velrerix.common.extension.findActivity
import br.com.velrerix.common.extension.getTypedExtra
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.event.model.eventDateText
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.home.ui.EventDetailResult
import br.com.velrerix.shared.feature.event.presentation.EventHomeViewModel
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import feedback.ErrorView
import feedback.LoadingView
import org.koin.compose.viewmodel.koinViewModel
import state.UiState
import theme.AppTheme

/** The event home: highlighted events, then the upcoming ones with their bookmarks; the search opens from the bar. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventHomeScreen(
    modifier: Modifier = Modifier,
    onBackClick: (() -> Unit)?,
    appBarHeight: Dp,
    onEventClick: (Any) -> Unit,
    viewModel: EventHomeViewModel = koinViewModel(),
) {
    // The cast throws if the context does not resolve to an activity; the activity is needed to
    // build detail intents and to run bookmark toggles through executeWhenLogged.
    val activity = LocalContext.current.findActivity() as Activity
    // The launcher is registered through Compose, so it stays the same across recompositions and
    // keeps receiving the detail screen's result.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only an OK result that carries the EventDetailResult extra updates the list; a
            // cancelled detail screen or a missing extra leaves it as it was.
            result.data?.getTypedExtra(EventDetailActivity.EXTRA_RESULT, EventDetailResult::class.java)?.let {
                viewModel.updateEvent(it.eventId, it.isMarked)
            }
        }
    }
    // Both the highlighted row and the upcoming list share this opener; the Long id goes to
    // createIntent as an Int.
    val openEvent = { id: Long, title: String -> launcher.launch(EventDetailActivity.createIntent(activity, id.toInt(), title)) }
    // Both flows are collected with the lifecycle. listState picks error, list or loading below,
    // while paginationState only feeds the list's isLoading.
    val listState = viewModel.listState.collectAsStateWithLifecycle().value
    val paginationState = viewModel.paginationState.collectAsStateWithLifecycle().value

    // The list's bottom padding adds appBarHeight to the medium spacing, so the last items can
    // scroll clear of a bar of that height.
    Column(modifier = modifier.fillMaxSize()) {
        // The search action does not open search itself; it hands EventScreens.Search to
        // onEventClick and leaves the route to the caller.
        TopAppBar(
            title = { Text(stringResource(R.string.option_event)) },
            navigationIcon = {
                onBackClick?.let {
                    // The arrow appears only when onBackClick is non-null, so a caller passing
                    // null gets a bar without a back button.
                    IconButton(onClick = it) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.label_back)) }
                }
            },
            actions = {
                IconButton(onClick = { onEventClick(EventScreens.Search) }) {
                    Icon(Icons.Filled.Search, stringResource(R.string.download_home_toolbar_search_hint))
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = AppTheme.colors.primary,
                titleContentColor = AppTheme.colors.onPrimary,
                navigationIconContentColor = AppTheme.colors.onPrimary,
                actionIconContentColor = AppTheme.colors.onPrimary,
            ),
        )
        // Only Error and Success are matched; every other state shows LoadingView. Tapping the
        // error view calls retry.
        when (listState) {
            is UiState.Error -> ErrorView(Modifier.clickable { viewModel.retry() }, stringResource(AppStrings.errorMessage.resourceId))
            is UiState.Success -> ICPagedLazyColumn(
                isLoading = paginationState.isLoading,
                onLoadMore = { viewModel.loadMore() },
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                contentPadding = PaddingValues(bottom = AppTheme.spacing.medium + appBarHeight),
            ) {
                val highlighted = viewModel.highlightedEvents.value
                // With no highlighted events, both the title and the row are left out, so the list
                // opens on the upcoming section.
                if (highlighted.isNotEmpty()) {
                    item { SectionTitle(stringResource(R.string.event_highlighted_title)) }
                    item {
                        // A horizontal row nested as a single item of the vertical paged list.
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = AppTheme.spacing.medium),
                            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                        ) {
                            // Keyed by event id, so an item keeps its state when the row changes
                            // order; ids must be unique, because Compose rejects duplicate keys.
                            items(highlighted, key = { it.id }) { event ->
                                HighlightedEventItem(
                                    name = event.title,
                                    image = event.imageUrl.orEmpty(),
                                    date = eventDateText(event.startDate),
                                    onItemClick = { openEvent(event.id, event.title) },
                                    status = event.status,
                                    isAvailableToPersonalize = event.isExclusive,
                                )
                            }
                        }
                    }
                }
                // In the success state, the upcoming title always shows, even when no events
                // follow it.
                item { SectionTitle(stringResource(R.string.event_next_title)) }
                val events = viewModel.eventsData.value.events
                // An empty list gets one placeholder text item instead of rows.
                if (events.isEmpty()) item { Text(stringResource(R.string.event_list_empty), Modifier.padding(AppTheme.spacing.medium)) }
                // Keyed by id like the row above. A bookmark tap passes toggleMarkEvent to the
                // activity's executeWhenLogged instead of calling it directly.
                items(events, key = { it.id }) { event ->
                    EventListItem(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium),
                        name = event.title,
                        image = event.imageUrl.orEmpty(),
                        date = eventDateText(event.startDate),
                        isBookmarked = event.isMarked,
                        onMarkClick = { activity.executeWhenLogged { viewModel.toggleMarkEvent(event.id) } },
                        onItemClick = { openEvent(event.id, event.title) },
                        isStarred = event.isExclusive,
                        status = event.status,
                    )
                }
            }
            else -> LoadingView()
        }
    }
}

/**
 * The shared header for both sections. It is padded only at start, end and top, so the gap below
 * comes from the list's spacedBy arrangement.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = AppTheme.spacing.medium, end = AppTheme.spacing.medium, top = AppTheme.spacing.medium),
        style = AppTheme.typography.title.bold,
        color = AppTheme.colors.textPrimary,
    )
}
