/*
 * Renders the detail of a journey trail the user follows: a progress card, an optional permission
 * alert, one collapsible card per stage with its steps, and an abandon button with a confirmation
 * dialog. MyJourneyDetailScreen reads the view model's UI state and three event streams, shows
 * content only while the load stream is Success, and reacts to abandon and step-toggle results.
 * User actions flow back as MyJourneyDetailEvent values through a single onEvent callback that
 * MyJourneyDetailItems passes down to the stage cards. Opening a step's content first records the
 * step with ShowStepContent and then launches an activity, whose result is reported back as
 * UpdateStepCompletion.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import components.InAlert
import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.uids.widgets.card.ICCard
import br.com.velrerix.uids.widgets.card.ICCardCollapse
import br.com.velrerix.uids.widgets.card.ICCardCollapseToggle
import button.ICTextButton
import theme.AppTheme
import dialog.ICDialog
import model.JourneyStep
import journey.navigation.JourneyDestination
import app.journey.MyJourneyStepItem
import feedback.LoadingView
import navigationext.isOnBackStack
import navigationext.navigateAndPopUp
import progress.ICProgressBar
import toolbar.TopBar
import viewstate.ViewState

@Composable
fun MyJourneyDetailScreen(
    navHostController: NavHostController,
    viewModel: MyJourneyDetailViewModel,
    onBackPressed: () -> Unit,
) {
    // The UI state is read as a plain value, while the three event streams are collected as
    // Compose state, so a new emission on any of them recomposes the screen.
    val journeyUI = viewModel.uiState.value
    val loadTrailState = viewModel.loadEvents.collectAsState().value
    val toggleStepState = viewModel.stepEvents.collectAsStateWithLifecycle().value
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopBar(journeyUI.trailDetail?.title ?: "", { onBackPressed() })
        },
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Only Loading and Success draw anything. Error, Empty and Idle leave the box empty,
            // though the toggle-error toast below still applies.
            when (loadTrailState) {
                is ViewState.Loading -> LoadingView()
                is ViewState.Success -> {
                    // The abandon stream is collected only inside the Success branch, so its
                    // result is observed only while the trail is shown as loaded.
                    val abandonJourneyTrailState = viewModel.abandonEvents.collectAsState().value
                    val isAvailableJourneyOnBackStack =
                        navHostController.isOnBackStack(JourneyDestination.AvailableJourney.route)

                    // The effect is keyed on the abandon state, so it reruns each time a new value
                    // arrives. It navigates only for Success, and other values do nothing here.
                    LaunchedEffect(abandonJourneyTrailState) {
                        if (abandonJourneyTrailState is ViewState.Success) {
                            // When the AvailableJourney route is found on the back stack, the
                            // screen navigates to MyJourney with navigateAndPopUp. Otherwise it
                            // returns through onBackPressed.
                            if (isAvailableJourneyOnBackStack) {
                                navHostController.navigateAndPopUp(route = JourneyDestination.MyJourney.route)
                            } else {
                                onBackPressed()
                            }
                        }
                    }

                    MyJourneyDetailItems(
                        journeyUI = journeyUI,
                        onEvent = { event -> viewModel.onEvent(event) },
                    )
                }
                is ViewState.Error -> Unit
                is ViewState.Empty -> Unit
                is ViewState.Idle -> Unit
            }

            // A failed step toggle is reported as a toast, once per failure, and the loaded content
            // stays on screen.
            if (toggleStepState is ViewState.Error) {
                // The message is resolved here because stringResource is composable and cannot be
                // called inside the LaunchedEffect block.
                val message = stringResource(R.string.error_toggle_checked)
                // The effect is keyed on the error value, so the toast shows again only when a
                // different error state arrives, not on every recomposition.
                LaunchedEffect(toggleStepState) { context.showShortToast(message) }
            }
        }
    }
}

@Composable
private fun MyJourneyDetailItems(
    journeyUI: MyJourneyDetailUiState,
    onEvent: (MyJourneyDetailEvent) -> Unit,
) {
    // Dialog visibility lives in remember, so it survives recomposition but starts hidden again if
    // this composable leaves composition.
    var showAbandonDialog by remember { mutableStateOf(false) }
    // With no trail detail loaded, the trail counts as enabled, so the permission alert stays
    // hidden and steps are not disabled on that account.
    val isTrailEnabled = journeyUI.trailDetail?.isEnabled ?: true

    // The result callback finds its step and stage through stepContent, not the launched intent. A
    // result that is not RESULT_OK, or that has no data, is ignored. A missing extra counts as not
    // completed.
    val contentDetailLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { intent ->
                val isStepCompleted = intent.getBooleanExtra("br.com.velrerix.domain.model.journey.step_result", false)
                // stepContent must already hold the opened step, which is why onStepClick sends
                // ShowStepContent before launching. If stepContent is null, the result is dropped.
                journeyUI.stepContent?.let { data ->
                    onEvent(
                        MyJourneyDetailEvent.UpdateStepCompletion(
                            data.stageId,
                            data.id,
                            isStepCompleted,
                        )
                    )
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives the list all the height left after the abandon button, so the button
        // stays pinned below the scrolling content.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(
                start = AppTheme.spacing.medium,
                end = AppTheme.spacing.medium,
                bottom = AppTheme.spacing.medium,
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            item {
                // progress is treated as a percentage from 0 to 100. For example, 62.5 fills the
                // bar to 0.625 and shows "62%".
                MyJourneyDetailProgress(
                    title = journeyUI.trailDetail?.topic ?: "",
                    percentage = journeyUI.progress.toFloat(),
                )
            }

            if (!isTrailEnabled) {
                // This item appears only for a disabled trail, right after the progress card.
                item(content = MyJourneyDetailScreenSingletons.permissionAlertItem)
            }

            val stages = journeyUI.trailDetail?.stages ?: emptyList()
            // In a sequential trail, a stage unlocks only when every earlier stage is marked
            // completed. A stage absent from stageCompletion counts as not completed. Index 0
            // checks an empty range, so the first stage is always unlocked. For example, index 2
            // needs stages 0 and 1 both completed.
            itemsIndexed(stages) { index, stage ->
                val isSequential = journeyUI.trailDetail?.isSequential ?: false
                // In a sequential trail a stage is only unlocked once every earlier stage is completed
                val isPreviousStageCompleted = !isSequential || (0 until index).all { previousIndex ->
                    journeyUI.stageCompletion[journeyUI.trailDetail?.stages?.get(previousIndex)?.id] ?: false
                }

                // isCompleted comes from stageCompletion, and when true it swaps the expand toggle
                // for a check icon. A stage missing from the map shows as not completed.
                MyJourneyStageCard(
                    title = stage.title,
                    isCompleted = journeyUI.stageCompletion[stage.id] ?: false,
                    subtitle = stage.responsible,
                    steps = journeyUI.stepsByStage[stage.id] ?: emptyList(),
                    abandonmentDays = stage.abandonmentDays,
                    isSequential = isSequential,
                    onStepCheckedChange = { stepId, checked ->
                        onEvent(MyJourneyDetailEvent.PostStepCompletion(stage.id, stepId, checked))
                    },
                    isEnabled = journeyUI.trailDetail?.isEnabled ?: true,
                    isPreviousStageCompleted = isPreviousStageCompleted,
                    onStepClick = { stepId, intent ->
                        onEvent(MyJourneyDetailEvent.ShowStepContent(stage.id, stepId))
                        contentDetailLauncher.launch(intent)
                    },
                )
            }
        }

        // At 100 percent or more, neither the abandon button nor its dialog is composed.
        if (journeyUI.progress < 100.0) {
            ICTextButton(
                Modifier.fillMaxWidth().padding(AppTheme.spacing.medium),
                stringResource(R.string.abandon_journey_button),
                { showAbandonDialog = true },
                AppTheme.colors.error,
            )

            // While progress is below 100, the dialog is always composed and shows or hides
            // through isVisible. Confirming sends Abandon, whose result the screen handles in its
            // LaunchedEffect.
            DialogAbandonTrail(
                onConfirm = { onEvent(MyJourneyDetailEvent.Abandon) },
                isVisible = showAbandonDialog,
                onVisibilityChange = { showAbandonDialog = it },
            )
        }
    }
}

@Composable
private fun MyJourneyDetailProgress(
    modifier: Modifier = Modifier,
    title: String,
    percentage: Float,
) {
    ICCard(modifier, title) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // ICProgressBar receives a fraction, so the percentage is divided by 100.
            ICProgressBar(progress = percentage / 100)
            Text(
                text = "${percentage.toInt()}%",
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body.small,
            )
        }
    }
}

/**
 * Shows one stage as a collapsible card with a completion marker, the responsible person, an
 * abandonment alert and the step list. A step is enabled only when the trail is enabled and, in a
 * sequential trail, every earlier stage is completed.
 */
@Composable
internal fun MyJourneyStageCard(
    modifier: Modifier = Modifier,
    title: String,
    isCompleted: Boolean,
    subtitle: String?,
    steps: List<JourneyStep>,
    abandonmentDays: Int?,
    isSequential: Boolean,
    onStepCheckedChange: (Long, Boolean) -> Unit,
    isEnabled: Boolean = true,
    isPreviousStageCompleted: Boolean,
    onStepClick: (Long, Intent) -> Unit,
) {
    // Each card starts collapsed and keeps its own expansion state. Inside the lazy list, that
    // state is lost when the card scrolls out of composition.
    var isExpanded by remember { mutableStateOf(false) }

    ICCardCollapse(
        modifier,
        title,
        isExpanded,
        { isExpanded = it },
        trailing = {
            if (!isCompleted) {
                ICCardCollapseToggle(
                    isExpanded,
                    stringResource(R.string.label_expand),
                    stringResource(R.string.label_hide),
                )
            } else {
                Icon(
                    painterResource(R.drawable.ic_outlined_circle_check),
                    null,
                    tint = AppTheme.colors.success,
                )
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
        ) {
            // A null subtitle hides both the name and its responsible label.
            if (subtitle != null) {
                Column {
                    Text(
                        text = subtitle,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.label.large,
                    )
                    Text(
                        text = stringResource(R.string.journey_step_responsible),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.label.medium,
                    )
                }
            }

            // The alert needs a non-null, nonzero day count and an incomplete stage. The count
            // serves as both the plural quantity and the format argument, so 3 picks the plural
            // form for 3 and inserts 3.
            if (abandonmentDays != null && abandonmentDays != 0 && !isCompleted) {
                InAlert(
                    description = AnnotatedString(pluralStringResource(
                        R.plurals.journey_abandonment_alert,
                        abandonmentDays,
                        abandonmentDays,
                    ))
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)) {
                steps.forEachIndexed { index, step ->
                    if (index > 0) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                    }
                    MyJourneyStepItem(
                        step.title,
                        step.description,
                        step.isCompleted,
                        { checked -> onStepCheckedChange(step.id, checked) },
                        isEnabled && (if (isSequential) isPreviousStageCompleted else true),
                        step.type,
                        { intent -> onStepClick(step.id, intent) },
                    )
                }
            }
        }
    }
}

@Composable
fun DialogAbandonTrail(
    onConfirm: () -> Unit,
    isVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
) {
    // Confirm runs onConfirm before hiding the dialog. The dismiss button and a dismiss request
    // both just hide it through onVisibilityChange(false).
    ICDialog(
        title = stringResource(R.string.abandon_journey_button),
        message = stringResource(R.string.abandon_journey_message),
        dismissText = stringResource(R.string.label_no),
        confirmText = stringResource(R.string.label_yes),
        onConfirm = {
            onConfirm()
            onVisibilityChange(false)
        },
        onDismiss = { onVisibilityChange(false) },
        onDismissRequest = { onVisibilityChange(false) },
        isVisible = isVisible,
    )
}
