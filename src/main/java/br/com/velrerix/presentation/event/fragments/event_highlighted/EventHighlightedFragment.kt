/*
 * Shows a horizontal carousel of highlighted events, under a header with a title and a "see all"
 * button, all drawn in Compose inside a ComposeView. The items come from a view model shared with
 * the host activity. Taps on "see all" and on each card are only passed to that view model. While
 * the list is empty, nothing is composed, so the fragment takes no room in the host's layout.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.eventlist.HighlightedEventItem
import br.com.velrerix.R
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.presentation.event.fragments.event_list.inscriptionStatus
import br.com.velrerix.presentation.event.model.eventDateText
import highlight.EventHighlightedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.AppTheme

/** The host's carousel of highlighted events, with "see all"; hidden while there is none. */
class EventHighlightedFragment : Fragment() {
    /**
     * Taken from the activity's store rather than the fragment's, so it lives as long as the host
     * and is the same instance any other code in that activity gets for this type.
     */
    private val viewModel by activityViewModel<EventHighlightedViewModel>()

    /**
     * The inflater and container are not used; the whole view is a ComposeView built on the
     * fragment's context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Starts from an empty list, so the carousel stays hidden until the view model
                    // delivers items.
                    val items by viewModel.items.observeAsState(emptyList())
                    // The header sits inside this check too. With zero highlighted events, neither
                    // the title nor "see all" appears.
                    if (items.isNotEmpty()) {
                        Column {
                            Row(Modifier.fillMaxWidth().padding(start = AppTheme.spacing.medium), verticalAlignment = Alignment.CenterVertically) {
                                Text(
                                    stringResource(R.string.event_highlighted_title),
                                    Modifier.weight(1f),
                                    style = AppTheme.typography.title.bold,
                                    color = AppTheme.colors.textPrimary,
                                )
                                // The button only reports the click; this fragment starts no
                                // navigation itself.
                                TextButton(onClick = { viewModel.onSeeAllClick() }) { Text(stringResource(R.string.event_see_all)) }
                            }
                            LazyRow(
                                contentPadding = PaddingValues(AppTheme.spacing.medium),
                                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                            ) {
                                // Keying by id keeps each card's composition tied to its event
                                // when the list changes. Compose rejects two items with the same
                                // key. A null image URL reaches the card as an empty string, and
                                // personalising is switched off for every card.
                                items(items, key = { it.id }) { event ->
                                    HighlightedEventItem(
                                        name = event.title,
                                        image = event.imageUrl.orEmpty(),
                                        date = eventDateText(event.startDate),
                                        onItemClick = { viewModel.onEventClick(event) },
                                        status = event.inscriptionStatus(),
                                        isAvailableToPersonalize = false,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
}
