/*
 * Supplies ready-made composable lambdas for the journey detail screen: a lazy-list item showing a
 * permission alert built from two localized strings in different theme colours, and a sample
 * MyJourneyStageCard with three fixed steps and no-op callbacks. The steps cover a completed step,
 * an empty description and a very long description. Colours and string resources are read only
 * when a lambda is composed, not when the object is first loaded.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import br.com.velrerix.StringResources
import components.InAlert
import designsystem.R
import theme.AppTheme
import model.JourneyStep

/**
 * Members are vals of composable lambda type, so callers invoke or pass them; the first needs a
 * LazyItemScope receiver, as inside a LazyColumn item block.
 */
internal object MyJourneyDetailScreenSingletons {
    // List item with the permission alert, the first part highlighted
    internal val permissionAlertItem: @Composable LazyItemScope.() -> Unit = {
        val permissionAlertDescAnnotated =
            buildAnnotatedString {
                // The attention prefix gets the clickableResting colour so it stands apart from
                // the rest of the alert text.
                withStyle(SpanStyle(color = AppTheme.colors.clickableResting)) {
                    // The space inside the template separates the prefix from the responsible text
                    // appended in the next span.
                    append("${stringResource(StringResources.permission_alert_attention)} ")
                }

                // The remaining message uses the secondary content colour, and both spans join
                // into one AnnotatedString passed to InAlert.
                withStyle(SpanStyle(color = AppTheme.colors.contentSecondary)) {
                    append(stringResource(StringResources.permission_alert_responsible))
                }
            }

        InAlert(
            description = permissionAlertDescAnnotated,
            icon = painterResource(R.drawable.ic_ds_permission_alert)
        )
    }

    // Sample stage card with three steps
    internal val journeyStageCardPreview: @Composable () -> Unit = {
        MyJourneyStageCard(
            title = "Etapa 1",
            isCompleted = false,
            subtitle = "Ana Costa",
            steps =
                listOf(
                    JourneyStep(
                        id = 1,
                        title = "Passo 1",
                        isCompleted = true,
                        description = "Passo padrão para indicar que o usuário iniciou uma etapa",
                    ),
                    JourneyStep(
                        id = 2,
                        title = "Faça check-in nesse evento",
                        isCompleted = false,
                        description = "",
                    ),
                    JourneyStep(
                        id = 3,
                        title = "Passo 3",
                        isCompleted = false,
                        description =
                            "Passo padrão para indicar que o usuário iniciou uma etapa teste " +
                                "grandeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee",
                    )
                ),
            abandonmentDays = 3,
            isSequential = false,
            onStepCheckedChange = { _, _ -> },
            isPreviousStageCompleted = true,
            onStepClick = { _, _ -> }
        )
    }
}
