/*
 * Renders the feeling-permission summary for the history screen from a ViewState whose success
 * data is a FeelingConfiguration. The entry composable picks a branch by state. Success builds a
 * Card holding a scrollable Column with a success header, four setting rows, the sending deadline
 * and the creation date. Idle and loading show a spinner, and every other state shows an error
 * column whose button calls the view model's retry. The composables below the entry point get all
 * their values as parameters and read nothing from the view model themselves.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.ResDrawable
import br.com.velrerix.ResourcePluralIds
import br.com.velrerix.StringResources

import button.ICTextButton

import configuration.FeelingConfiguration

import dateformat.feelingNotificationDate
import dateformat.feelingNotificationHour

import description.DisplayDescriptionWithTitleAndValue

import iconwithtext.TitleWithIcon

import java.util.Date

import viewstate.ViewState

/**
 * The success branch treats data as a FeelingConfiguration, and a null createdAt becomes Date(0),
 * the epoch, so a creation date is always shown.
 */
@Composable
internal fun FeelingHistoryPermissionItem(
    feelingConfigurationUI: ViewState<*>,
    viewModel: FeelingHistoryViewModel,
) {
    // A loading state shows a progress indicator; an error shows the error screen with a retry
    // button.
    when (feelingConfigurationUI) {
        is ViewState.Success -> {
            // deadlineDate() is called again each time this branch recomposes; nothing here caches
            // its result.
            DisplayCard(
                processed = feelingConfigurationUI,
                deadline = viewModel.deadlineDate(),
                date = Date(
                    (feelingConfigurationUI.data as FeelingConfiguration).createdAt ?: 0
                )
            )
        }

        is ViewState.Idle, is ViewState.Loading -> CircularProgressIndicator()

        else -> {
            DisplayScreenError(
                text = stringResource(StringResources.feeling_permission_error),
                buttonText = stringResource(id = StringResources.label_try_again),
                action = { viewModel.retry() },
            )
        }
    }
}

/**
 * Wraps the content in a Card with 16 dp side padding. The scroll state is remembered here, so the
 * scroll position survives recomposition of the card.
 */
@Composable
fun DisplayCard(
    processed: ViewState.Success<*>,
    deadline: Date?,
    date: Date,
) {
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        DisplayColumn(
            scrollState = rememberScrollState(),
            processed = processed,
            deadline = deadline,
            date = date
        )
    }
}

/**
 * verticalScroll comes before padding, so the 16 dp inner padding scrolls along with the content
 * instead of staying fixed.
 */
@Composable
fun DisplayColumn(
    scrollState: ScrollState,
    processed: ViewState.Success<*>,
    deadline: Date?,
    date: Date,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
        content = {
            DisplayContent(processed, deadline, date)
        }
    )
}

/**
 * Fixed order from top to bottom: success header, the setting rows, the deadline row, then the
 * right-aligned creation date. The data is cast again here because only the Success wrapper is
 * passed down.
 */
@Composable
fun DisplayContent(
    processed: ViewState.Success<*>,
    deadline: Date?,
    date: Date,
) {
    TitleWithIcon(
        icon = ResDrawable.ic_success,
        iconSize = 24.dp,
        title = stringResource(StringResources.feeling_permission_updated_data),
        fontSize = 18.sp
    )
    DisplayDescriptions(processed.data as FeelingConfiguration)
    DisplayDeadline(deadline)
    DisplayCreationDate(date)
}

/**
 * The format string gets two arguments in this order: the formatted day first, then the hour.
 */
@Composable
fun DisplayCreationDate(
    date: Date
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        Text(
            text = stringResource(
                StringResources.feeling_notification_created_at,
                date.feelingNotificationDate(),
                date.feelingNotificationHour()
            ),
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The deadline shows only the date part, while the creation date also shows the hour.
 */
@Composable
fun DisplayDeadline(
    date: Date?
) {
    val title = stringResource(StringResources.feeling_permission_feeling_sending_deadline)
    // Without a next date a placeholder text is shown instead
    val value = date?.feelingNotificationDate() ?: stringResource(StringResources.feeling_permission_no_next_date)

    DisplayDescriptionWithTitleAndValue(
        title = title,
        value = value,
    )
}

/**
 * notificationEnabled == true treats null as disabled. Each null numeric field becomes quantity 0,
 * so a null interventionFrequency renders the days plural with 0 in whatever plural form the
 * locale picks for zero.
 */
@Composable
fun DisplayDescriptions(
    feelingConfiguration: FeelingConfiguration
) {
    DisplayDescriptionWithCondition(
        defaultText = StringResources.feeling_permission_notification_sending,
        isTrueCondition = feelingConfiguration.notificationEnabled == true,
        trueText = StringResources.feeling_permission_enabled,
        falseText = StringResources.feeling_permission_disabled
    )

    DisplayDescriptionWithTitleAndPluralString(
        defaultText = StringResources.feeling_permission_intervention_notification_frequency,
        pluralText = ResourcePluralIds.feeling_permission_days,
        quantity = feelingConfiguration.interventionFrequency?.toInt() ?: 0
    )

    DisplayDescriptionWithTitleAndPluralString(
        defaultText = StringResources.feeling_permission_blacklist_after,
        pluralText = ResourcePluralIds.feeling_permission_notification,
        quantity = feelingConfiguration.blacklistAfter?.toInt() ?: 0
    )

    DisplayDescriptionWithTitleAndPluralString(
        defaultText = StringResources.feeling_permission_recovery_message_after,
        pluralText = ResourcePluralIds.feeling_permission_days,
        quantity = feelingConfiguration.recoveryMessageAfter?.toInt() ?: 0
    )

}

/**
 * Both texts are string resource ids. The boolean only picks which id is resolved for the value
 * column, while the title always comes from defaultText.
 */
@Composable
fun DisplayDescriptionWithCondition(
    defaultText: Int,
    isTrueCondition: Boolean,
    trueText: Int,
    falseText: Int
) {
    DisplayDescriptionWithTitleAndValue(
        title = stringResource(defaultText),
        value = if (isTrueCondition) stringResource(trueText) else stringResource(falseText),
    )
}

/**
 * quantity is passed twice: once to choose the plural form and once as the format argument. For
 * example, quantity 3 selects the "other" form in English and fills its placeholder with 3.
 */
@Composable
fun DisplayDescriptionWithTitleAndPluralString(
    defaultText: Int,
    pluralText: Int,
    quantity: Int
) {
    DisplayDescriptionWithTitleAndValue(
        title = stringResource(defaultText),
        value = pluralStringResource(
            pluralText,
            quantity,
            quantity
        )
    )
}

/**
 * background is applied after padding, so the 16 dp bottom strip falls outside the background
 * colour. The text and button are centred both ways within the full size.
 */
@Composable
fun DisplayScreenError(
    text: String,
    buttonText: String,
    action: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = CenterHorizontally
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // onClick invokes action directly; from the entry composable this is viewModel.retry(),
        // and the state change it causes decides which branch is shown next.
        ICTextButton(
            text = buttonText,
            onClick = action,
            color = MaterialTheme.colors.primary
        )

    }
}
