/*
 * Builds the trails home screen: a scaffold with a back-enabled top bar over a column that renders
 * the my-trails and available-trails sections from two view-model state flows, each chosen by its
 * ViewState. Navigation callbacks push routes on the given NavHostController. A shared error card
 * and a global empty state sit below the scrolling sections and are derived from both states
 * together. On entering composition, refresh runs only if my-trails is already Success, so a first
 * composition whose data is still pending does not trigger an extra load.
 */
package br.com.velrerix.presentation.journey.screens.home.components

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.home.JourneyHomeViewModel
import feedback.EmptyState
import feedback.JourneyErrorCard
import journey.navigation.JourneyDestination
import org.koin.compose.viewmodel.koinViewModel
import viewstate.ViewState
import theme.AppTheme
import toolbar.TopBar

/**
 * Journey Home — entry point for the trails feature.
 *
 * Surfaces two independent sections stacked vertically:
 *
 *  - **My trails**
 *  - **Available trails**
 *
 * While their respective loads run the section shows skeleton cards. Each section
 * resolves independently — one can succeed while the other shows an error. When either
 * fails, an error card with a retry action is shown. When both load and end up empty,
 * the global empty state is shown.
 *
 * @param navHostController Used to push the My journey / Available journey routes.
 * @param backPressedDispatcher Receives the top-bar back action.
 * @param model Resolved through Koin by default.
 */
@Composable
internal fun JourneyHomeScreen(
    navHostController: NavHostController,
    backPressedDispatcher: OnBackPressedDispatcher,
    model: JourneyHomeViewModel = koinViewModel(),
) {
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.option_journey),
                onBackPressed = { backPressedDispatcher.onBackPressed() },
            )
        },
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(AppTheme.colors.background),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            // collectAsState subscribes to the flow and recomposes this column on every new value,
            // and the by delegate unwraps the current state for the checks below.
            val myTrails by model.myJourneyState.collectAsState()
            val available by model.availableJourneyState.collectAsState()
            // Back from a trail (started or abandoned there), both sections load again.
            LaunchedEffect(Unit) { if (model.myJourneyState.value is ViewState.Success) model.refresh() }

            // Only the two trail sections scroll; the error card and empty state come after this
            // column, so they stay outside the scroll area.
            Column(
                modifier =
                    Modifier
                        .verticalScroll(rememberScrollState()),
            ) {
                // Error, Idle and Empty draw nothing in this section, so a failed load leaves no
                // gap-filling placeholder here and is reported only through the shared error card
                // below.
                when (val state = myTrails) {
                    is ViewState.Error -> Unit
                    is ViewState.Idle -> Unit
                    is ViewState.Success ->
                        JourneyHomeMyTrails(
                            trails = state.data,
                            onCurrentTrailsClick = {
                                navHostController.navigate(JourneyDestination.MyJourney.route)
                            },
                            onCurrentTrailClick = { trailId ->
                                navHostController.navigate(
                                    JourneyDestination.MyJourneyDetail.createRoute(trailId),
                                )
                            },
                        )

                    is ViewState.Loading -> JourneyHomeMyTrailsSkeleton()
                    is ViewState.Empty -> Unit
                }

                // Unlike my trails, which builds the detail route from an id, a tapped available
                // trail passes the whole trail object to the destination's own navigate helper.
                when (val state = available) {
                    is ViewState.Error -> Unit
                    is ViewState.Idle -> Unit
                    is ViewState.Success ->
                        JourneyHomeAvailableTrails(
                            trails = state.data,
                            onAvailableTrailsClick = {
                                navHostController.navigate(JourneyDestination.AvailableJourney.route)
                            },
                            onAvailableTrailClick = { trail ->
                                JourneyDestination.AvailableJourneyDetail.navigate(
                                    navController = navHostController,
                                    trail = trail,
                                )
                            },
                        )

                    is ViewState.Loading -> JourneyHomeAvailableTrailsSkeleton()
                    is ViewState.Empty -> Unit
                }
            }

            // One card covers a failure in either section or both, and its retry calls the same
            // refresh used on return to this screen, so a section that already loaded is fetched
            // again as well.
            if (myTrails.isError || available.isError) {
                val headline = stringResource(R.string.journey_loading_error)
                val cta = stringResource(R.string.journey_loading_try_again_button)
                JourneyErrorCard(
                    headline = headline,
                    ctaLabel = cta,
                    onRetry = { model.refresh() },
                )
            }

            // Only two Success states with empty lists count: with Success(empty) and
            // Success(empty) this is true, but if available is Loading the safe cast gives null,
            // null == true is false, and no empty state shows; a ViewState.Empty section also
            // yields false.
            val bothEmpty =
                (myTrails as? ViewState.Success)?.data?.isEmpty() == true &&
                    (available as? ViewState.Success)?.data?.isEmpty() == true
            if (bothEmpty) {
                // EmptyState and the error card can both be absent, and when both lists are empty
                // the sections above have each rendered their Success composable with an empty
                // list.
                EmptyState(
                    illustrationSource = { EmptyJourneyIllustration() },
                )
            }
        }
    }
}
