/*
 * Shows the event agenda in Compose inside a fragment, backed by an activity-scoped
 * EventCalendarViewModel that holds the chosen month, the state, the paging and the navigation
 * events. The arrows change the local month and call showMonth, which writes the month to the view
 * model and fetches again. Each Success page is merged into a local events list: a page at offset
 * 0 replaces the list and any other page is appended. Scrolling to the end asks for the next page
 * while the paging says more remain. An event tap goes through the view model, and the fragment
 * turns the navigation event into EventDetailActivity and then clears it.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.Fragment
import br.com.velrerix.R
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.presentation.event.model.eventDateText
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import eventmodel.EventDetails
import feedback.ErrorView
import feedback.LoadingView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme
import viewstate.ViewState

/**
 * The agenda: a month at a time (from this month to eleven ahead) with that month's events, page by
 * page; a tap opens the event.
 */
class EventCalendarFragment : Fragment() {
    /**
     * Shared with the host activity, so the month, state and paging outlive this fragment's view.
     */
    private val viewModel by activityViewModel<EventCalendarViewModel>()

    /** "dezembro de 2026" for a zero-based month counted from this year's January. */
    private fun monthTitle(month: Int): String {
        // Day 1 is set so that a current day such as the 31st can't spill into the following
        // month. The lenient calendar rolls a month past 11 into the next year, so 13 gives
        // February of next year.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.MONTH, month)
        }
        // Month names come from the Brazilian Portuguese locale whatever the device's locale is.
        return SimpleDateFormat("MMMM 'de' yyyy", Locale("pt", "BR")).format(calendar.time)
    }

    private fun showMonth(month: Int) {
        // The month is stored before fetchData is called.
        viewModel.monthObservable.set(month)
        viewModel.fetchData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetches only from Idle, so a new view over existing state doesn't reload.
        if (viewModel.state.value is ViewState.Idle) viewModel.fetchData()
        viewModel.navigationEvents.observe(viewLifecycleOwner) { navigation ->
            if (navigation?.option == EventCalendarNavigationOptions.EVENT_DETAIL) {
                (navigation.data as? EventDetails)?.let { EventDetailActivity.start(requireActivity(), it.id, it.title) }
                // Cleared after handling, so the event isn't delivered again when an observer is
                // attached later.
                viewModel.navigationEvents.value = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val state by viewModel.state.observeAsState(null)
                    // Starts from the view model's month, or from the current month when none is
                    // set; showMonth keeps the two in step.
                    var month by remember { mutableIntStateOf(viewModel.monthObservable.get() ?: viewModel.currentMonth()) }
                    var events by remember { mutableStateOf(emptyList<EventDetails>()) }
                    val page = (state as? ViewState.Success)?.data
                    // Runs once for each new page object. A page at offset 0 with 20 events
                    // replaces the list, and the next page at offset 20 adds 20 more, making 40.
                    LaunchedEffect(page) {
                        page?.let { events = if (it.paging.offset == 0) it.events else events + it.events }
                    }
                    Column(Modifier.fillMaxSize()) {
                        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            // The prefix decrement passes the new value, so month 5 becomes 4
                            // before showMonth(4) runs. The button is disabled at the current
                            // month, so earlier months can't be chosen.
                            IconButton(enabled = month > viewModel.currentMonth(), onClick = { showMonth(--month) }) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.event_calendar_previous))
                            }
                            Text(monthTitle(month), Modifier.weight(1f), textAlign = TextAlign.Center, style = AppTheme.typography.title.bold)
                            // Enabled up to eleven months past the current one, which gives twelve
                            // months in all.
                            IconButton(enabled = month < viewModel.currentMonth() + 11, onClick = { showMonth(++month) }) {
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.event_calendar_next))
                            }
                        }
                        // Any state other than Error or Success, including Idle, Loading and null,
                        // shows the loading view. Load more fires only while offset plus limit is
                        // below the total: offset 20, limit 20 and total 45 loads another page,
                        // and at offset 40 it stops.
                        when (state) {
                            is ViewState.Error -> ErrorView(Modifier.clickable { viewModel.onRetryClick() }, stringResource(R.string.error_message))
                            is ViewState.Success -> ICPagedLazyColumn(
                                isLoading = false,
                                onLoadMore = {
                                    val paging = viewModel.paging
                                    if (paging != null && paging.offset + paging.limit < paging.totalCount) viewModel.loadMore()
                                },
                                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                                contentPadding = PaddingValues(AppTheme.spacing.medium),
                            ) {
                                // An empty month shows a single text item in place of the rows.
                                if (events.isEmpty()) item { Text(stringResource(R.string.event_calendar_empty)) }
                                // Rows are keyed by event id, so existing rows keep their identity
                                // as pages are appended.
                                items(events, key = { it.id }) { event ->
                                    Column(Modifier.fillMaxWidth().clickable { viewModel.onEventItemClick(event) }.padding(vertical = AppTheme.spacing.small)) {
                                        Text(event.title, style = AppTheme.typography.body.bold, color = AppTheme.colors.textPrimary)
                                        Text(
                                            eventDateText(event.startDate, event.endDate),
                                            style = AppTheme.typography.caption.regular,
                                            color = AppTheme.colors.textSecondary,
                                        )
                                    }
                                }
                            }
                            else -> LoadingView()
                        }
                    }
                }
            }
        }
}
