/*
 * Draws the event list in Compose: a title row with a filter button, one card per event, then a
 * footer that follows the load status. Items and status come from an EventListViewModel shared
 * with the host activity, and every user action is handed to that view model. The cards sit in a
 * plain Column, so they are all composed at once. The host does the scrolling and asks for further
 * pages through loadMoreItems. The file also maps a legacy event's sign-up state to the status
 * shown on its card.
 */
package br.com.velrerix.presentation.event.fragments.event_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import br.com.velrerix.common.extension.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.eventlist.EventListItem
import br.com.velrerix.R
import br.com.velrerix.presentation.base.extensions.executeWhenLogged
import br.com.velrerix.presentation.event.model.EventBaseModel
import br.com.velrerix.presentation.event.model.eventDateText
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.shared.feature.event.domain.model.EventInscriptionStatus
import eventmodel.EventDetails
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme

/** The host's event list: a title with the filter, then the events (not lazy, so a host can scroll it). */
class EventListFragment : Fragment() {
    /**
     * Activity-scoped, so the host reaches the same instance for paging, filters and navigation.
     */
    private val viewModel by activityViewModel<EventListViewModel>()

    /**
     * Called by the host, which owns the scroll. The view model ignores it while a page is still
     * loading or once offset plus limit has reached the total count.
     */
    fun loadMoreItems() = viewModel.loadMore()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // A null state falls through to the else branch, so no footer shows until a
                    // status arrives.
                    val state by viewModel.state.observeAsState(null)
                    val items by viewModel.items.observeAsState(emptyList())
                    Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                        Row(Modifier.fillMaxWidth().padding(start = AppTheme.spacing.medium), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                stringResource(R.string.event_next_title),
                                Modifier.weight(1f),
                                style = AppTheme.typography.title.bold,
                                color = AppTheme.colors.textPrimary,
                            )
                            IconButton(onClick = { viewModel.onFilterClick() }) {
                                Icon(Icons.Filled.List, stringResource(R.string.event_filter_title))
                            }
                        }
                        // Not lazy: every loaded event is composed. The column grows by a full
                        // page each time loadMore appends one.
                        items.forEach { event ->
                            EventListItem(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.medium),
                                name = event.title,
                                image = event.imageUrl.orEmpty(),
                                date = eventDateText(event.startDate),
                                isBookmarked = event.isMarked,
                                onMarkClick = { requireActivity().executeWhenLogged { viewModel.onMarkClick(event) } },
                                onItemClick = { viewModel.onEventClick(event) },
                                isStarred = false,
                                status = event.inscriptionStatus(),
                            )
                        }
                        // The footer goes below whatever items are already shown. With an error,
                        // tapping the message calls onRetryClick, which reloads from the first
                        // page and replaces the list. SUCCESS and a null status show nothing here.
                        when (state?.status) {
                            Status.LOADING -> CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), color = AppTheme.colors.primary)
                            Status.ERROR -> Text(
                                stringResource(R.string.error_message),
                                Modifier.padding(AppTheme.spacing.medium).clickable { viewModel.onRetryClick() },
                            )
                            Status.EMPTY_RESPONSE -> Text(stringResource(R.string.event_list_empty), Modifier.padding(AppTheme.spacing.medium))
                            else -> Unit
                        }
                    }
                }
            }
        }
}

/** The card status of a legacy event. */
fun EventDetails.inscriptionStatus(): EventInscriptionStatus = when (EventBaseModel(this).inscriptionStatus) {
    // The when covers all three base statuses, so it needs no else. The base model picks CLOSED
    // whenever sign-up is inactive, whatever the tickets. Otherwise it picks OPEN for more than 0
    // tickets and FULL for 0, so an active sign-up with 0 tickets shows FULL.
    EventBaseModel.EventBaseInscriptionStatus.OPEN -> EventInscriptionStatus.OPEN
    EventBaseModel.EventBaseInscriptionStatus.FULL -> EventInscriptionStatus.FULL
    EventBaseModel.EventBaseInscriptionStatus.CLOSED -> EventInscriptionStatus.NONE
}
