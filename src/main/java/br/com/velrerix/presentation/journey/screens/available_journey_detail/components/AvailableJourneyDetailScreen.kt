/*
 * Shows one available journey trail and lets the user start a plan from it. The screen reads a
 * nullable trail and a start-state flow from the view model, and the button only calls startPlan.
 * The outcome comes back through startState, where a LaunchedEffect keyed on the collected value
 * toggles a loading dialog and, on success, navigates away. AvailableJourneyDetailItem draws the
 * trail card with its stage count and an optional description.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.uids.widgets.card.AvailableJourneyCard

import button.AvailableJourneyDetailButton
import journey.navigation.JourneyDestination
import dialog.LoadingDialog
import navigation.navigateAndPopUpTo
import viewstate.ViewState
import theme.AppTheme
import toolbar.TopBar

@Composable
fun AvailableJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: AvailableJourneyDetailViewModel,
    onBackPressed: () -> Unit,
) {
    // The trail is nullable, so each read below falls back to an empty string or stage 0 and the
    // screen still composes without it.
    val trail = viewModel.trail

    // This flag is remembered across recompositions and is set only inside the LaunchedEffect
    // below, never by the click handler directly.
    var showLoadingDialog by remember { mutableStateOf(false) }
    // Reading the collected value recomposes the screen on each new emission, and that value is
    // the key for the effect below.
    val startJourneyTrailPlanState = viewModel.startState.collectAsState().value

    Scaffold(
        topBar = {
            TopBar(title = trail?.name ?: "", onBackPressed = { onBackPressed() })
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .padding(start = AppTheme.spacing.sm, end = AppTheme.spacing.sm, bottom = AppTheme.spacing.sm)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The dialog's visibility follows showLoadingDialog, so it appears on Loading and
            // disappears on Error or Success.
            LoadingDialog(showLoadingDialog, stringResource(id = R.string.loading))

            AvailableJourneyDetailItem(
                title = trail?.code ?: "",
                stage = trail?.stage ?: 0,
                subtitle = trail?.description ?: ""
            )

            Spacer(modifier = Modifier.weight(1f))

            // The click does not change anything on screen by itself; its result arrives later as
            // a new startState value.
            AvailableJourneyDetailButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.start_plan),
                onClick = {
                    viewModel.startPlan()
                }
            )

            // Because the effect is keyed on the state value, it restarts only when a value that
            // is not equal to the previous one arrives, so each distinct state runs its branch
            // once.
            LaunchedEffect(key1 = startJourneyTrailPlanState) {
                when (startJourneyTrailPlanState) {
                    is ViewState.Error -> {
                        // An error only hides the dialog; this branch shows no message and does
                        // not navigate.
                        showLoadingDialog = false
                    }

                    is ViewState.Idle -> Unit

                    is ViewState.Success -> {
                        // A Success from startPlan carries the new plan in full (JourneyTrailDetail).
                        showLoadingDialog = false
                        // This call runs before the push below, so the detail screen ends up on
                        // top of whatever back stack this call leaves behind.
                        navigateAndPopUpTo(
                            navHostController,
                            JourneyDestination.MyJourney.route,
                            JourneyDestination.JourneyMenu.route
                        )
                        // Open the detail of the plan that was just started
                        navHostController.navigate(
                            route = JourneyDestination.MyJourneyDetail.createRoute(
                                startJourneyTrailPlanState.data.id
                            )
                        )
                    }
                    is ViewState.Loading -> showLoadingDialog = true
                    is ViewState.Empty -> Unit
                }
            }
        }
    }
}

/**
 * Draws a trail card whose body holds a stage-count line and, when present, a description line.
 */
@Composable
fun AvailableJourneyDetailItem(
    modifier: Modifier = Modifier,
    title: String,
    stage: Int,
    subtitle: String?,
) {
    AvailableJourneyCard(
        modifier = modifier,
        title = title
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            // The number is always shown as it is, while pluralStringResource picks the form by
            // count. For example, stage 3 yields "3 " followed by the uppercased plural form for
            // 3.
            val info = "$stage ${pluralStringResource(id = R.plurals.journey_stages, count = stage).uppercase()}"
            Text(
                text = info,
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.title.medium,
            )
            // A null, empty or whitespace-only subtitle draws no second line, which includes the
            // empty string the screen passes when the trail is missing.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    text = subtitle,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.body.medium,
                )
            }
        }
    }
}
