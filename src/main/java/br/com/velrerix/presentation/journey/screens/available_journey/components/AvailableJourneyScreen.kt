/*
 * Lists every trail the user can start, wired to AvailableJourneyViewModel and a
 * NavHostController. It collects the view model's uiState and maps each ViewState to a trail list,
 * a retry card or a loading view. The top bar's icon opens the search route, and a tapped trail
 * opens its detail. AvailableTrails is separate so it can draw any list with a given modifier.
 */
package br.com.velrerix.presentation.journey.screens.available_journey.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.home.components.AvailableTrailItem
import br.com.velrerix.presentation.journey.screens.home.components.SectionMessage
import feedback.JourneyErrorCard
import feedback.LoadingView
import journey.navigation.JourneyDestination
import toolbar.TopBar
import viewstate.ViewState

/** All the trails that the user can start, with a search; a tapped one opens its detail. */
@Composable
fun AvailableJourneyScreen(navHostController: NavHostController, viewModel: AvailableJourneyViewModel, onBack: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopBar(stringResource(R.string.journey_available_trails_title), onBack) {
                // Search is a plain route; the detail below goes through the destination's
                // navigate helper, which takes the trail itself.
                IconButton(onClick = { navHostController.navigate(JourneyDestination.AvailableJourneySearch.route) }) {
                    Icon(Icons.Filled.Search, stringResource(R.string.journey_search_hint))
                }
            }
        },
    ) { paddingValues ->
        val modifier = Modifier.padding(paddingValues).fillMaxSize()
        // Empty also shows the loading view, so the empty message appears only for a Success with
        // no trails.
        when (val it = state) {
            is ViewState.Success -> AvailableTrails(it.data, modifier) { trail ->
                JourneyDestination.AvailableJourneyDetail.navigate(navHostController, trail)
            }
            is ViewState.Error -> JourneyErrorCard(
                headline = stringResource(R.string.journey_loading_error),
                ctaLabel = stringResource(R.string.journey_loading_try_again_button),
                onRetry = { viewModel.reload() },
            )
            is ViewState.Loading, is ViewState.Idle, is ViewState.Empty -> LoadingView(modifier)
        }
    }
}

/** The trails, one under the other, or a message when there is none. */
@Composable
internal fun AvailableTrails(trails: List<AvailableJourneyTrail>, modifier: Modifier, onTrailClick: (AvailableJourneyTrail) -> Unit) {
    // An empty list gets the message instead of an empty column.
    if (trails.isEmpty()) {
        SectionMessage(stringResource(R.string.journey_available_trails_empty), modifier)
    } else {
        // The whole column scrolls, and every trail is composed at once rather than lazily.
        Column(modifier = modifier.verticalScroll(rememberScrollState())) {
            trails.forEach { AvailableTrailItem(it, onClick = { onTrailClick(it) }) }
        }
    }
}
