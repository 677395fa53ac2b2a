/*
 * Shows all of the user's plans from MyJourneyViewModel.uiState. A Success with items is a
 * scrolling column of full-width cards that open the plan's detail by id, and a Success with no
 * items shows the empty message. Error shows a card whose retry reloads the list, and every other
 * state shows a loading view.
 */
package br.com.velrerix.presentation.journey.screens.my_journey.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.home.components.MyTrailCard
import br.com.velrerix.presentation.journey.screens.home.components.SectionMessage
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import feedback.JourneyErrorCard
import feedback.LoadingView
import journey.navigation.JourneyDestination
import theme.AppTheme
import toolbar.TopBar
import viewstate.ViewState

/** All of the user's plans; a tapped one opens its detail. */
@Composable
internal fun MyJourneyScreen(navHostController: NavHostController, onBack: () -> Unit, viewModel: MyJourneyViewModel) {
    // The effect below reloads only when the state is already Success as the screen enters
    // composition, such as on return from a plan's detail. On a first entry, before any Success,
    // it does nothing.
    val state by viewModel.uiState.collectAsState()
    // Back from a plan (abandoned there), the list loads again.
    LaunchedEffect(Unit) { if (viewModel.uiState.value is ViewState.Success) viewModel.reloadMyJourney() }
    Scaffold(topBar = { TopBar(stringResource(R.string.journey_my_trails_title), onBack) }) { paddingValues ->
        val modifier = Modifier.padding(paddingValues).fillMaxSize()
        // An Empty state from the view model falls into the loading branch with Idle and Loading.
        // The empty message appears only when an empty list arrives as a Success.
        when (val it = state) {
            is ViewState.Success ->
                if (it.data.isEmpty()) {
                    SectionMessage(stringResource(R.string.journey_my_trails_empty), modifier)
                } else {
                    // The same modifier carries the Scaffold padding into the list, the message
                    // and the loading view, so each sits below the top bar.
                    LazyColumn(
                        modifier = modifier,
                        contentPadding = PaddingValues(AppTheme.spacing.medium),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                    ) {
                        // Keyed by plan id, and the detail route is built from that same id with
                        // MyJourneyDetail.createRoute.
                        items(it.data, key = { trail -> trail.id }) { trail ->
                            MyTrailCard(trail, modifier = Modifier.fillMaxWidth(), onClick = {
                                navHostController.navigate(JourneyDestination.MyJourneyDetail.createRoute(trail.id))
                            })
                        }
                    }
                }
            is ViewState.Error -> JourneyErrorCard(
                headline = stringResource(R.string.journey_loading_error),
                ctaLabel = stringResource(R.string.journey_loading_try_again_button),
                onRetry = { viewModel.reloadMyJourney() },
            )
            is ViewState.Loading, is ViewState.Idle, is ViewState.Empty -> LoadingView(modifier)
        }
    }
}
