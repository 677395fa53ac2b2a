/*
 * Shows a search over the available trails. The text field's value comes from the view model's
 * query flow, and every edit goes back through onQueryChange, so the view model both holds the
 * text and restarts the search. The area below the field follows uiState. Results open the trail's
 * detail through JourneyDestination.AvailableJourneyDetail, no match shows a message, and a
 * failure shows an error card. Idle, which a blank query leaves, shows nothing there.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.available_journey.components.AvailableTrails
import br.com.velrerix.presentation.journey.screens.home.components.SectionMessage
import feedback.JourneyErrorCard
import feedback.LoadingView
import journey.navigation.JourneyDestination
import theme.AppTheme
import toolbar.TopBar
import viewstate.ViewState

/** A search field over the available trails; a tapped result opens its detail. */
@Composable
fun AvailableJourneySearchScreen(navHostController: NavHostController, viewModel: AvailableJourneySearchViewModel, onBack: () -> Unit) {
    // Both flows are read as Compose state, so each new query or search state recomposes the
    // screen. The field shows only the text the view model has stored, so onQueryChange must keep
    // setting it.
    val query by viewModel.query.collectAsState()
    val state by viewModel.uiState.collectAsState()
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_available_trails_title), onBack) }) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            OutlinedTextField(
                value = query,
                onValueChange = viewModel::onQueryChange,
                modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
                placeholder = { Text(stringResource(R.string.journey_search_hint)) },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
            )
            // Binding the state to a local val lets the Success branch read it.data through a
            // smart cast. The error card's retry calls onQueryChange with the same text, which
            // cancels any running search and starts a fresh one.
            when (val it = state) {
                is ViewState.Success -> AvailableTrails(it.data, Modifier.fillMaxSize()) { trail ->
                    JourneyDestination.AvailableJourneyDetail.navigate(navHostController, trail)
                }
                is ViewState.Empty -> SectionMessage(stringResource(R.string.journey_search_empty))
                is ViewState.Error -> JourneyErrorCard(
                    headline = stringResource(R.string.journey_loading_error),
                    ctaLabel = stringResource(R.string.journey_loading_try_again_button),
                    onRetry = { viewModel.onQueryChange(query) },
                )
                is ViewState.Loading -> LoadingView()
                is ViewState.Idle -> Unit
            }
        }
    }
}
