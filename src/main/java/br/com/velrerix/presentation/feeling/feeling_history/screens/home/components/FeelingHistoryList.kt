/*
 * Draws one tab of the feeling history from a ViewState list. On Success each alarm becomes a
 * title and a formatted date, is filtered by the query and is shown as a card in a LazyColumn.
 * Error offers a button that calls the view model's retry, which reloads both lists and the
 * configuration. Empty shows the sent or the scheduled message, chosen by type. Any other state
 * shows a spinner.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import dateformat.feelingNotificationDate
import dateformat.feelingNotificationHour
import java.util.Date
import notification.FeelingNotifier
import viewstate.ViewState

/** The history's two lists: reminders sent and reminders scheduled. */
enum class FeelingHistoryCustomBarTypeEnum { NOTIFICATION, SCHECDULER }

/** The reminders of [state] whose title or date holds [query]. */
@Composable
fun FeelingHistoryList(
    state: ViewState<List<FeelingNotifier.FeelingAlarm>>,
    type: FeelingHistoryCustomBarTypeEnum,
    viewModel: FeelingHistoryViewModel,
    query: String,
) {
    when (state) {
        is ViewState.Success -> {
            // The query is trimmed before matching, so " abc " matches a title holding "ABC". The
            // title match ignores case and the date match does not. An empty query is contained in
            // every string, so it keeps every item.
            val items = state.data.map { alarm ->
                val date = Date(alarm.time)
                // The date text is the feeling_notification_item_date resource filled with the day
                // and the hour, both taken from the alarm's millisecond time.
                stringResource(alarm.title()) to stringResource(StringResources.feeling_notification_item_date, date.feelingNotificationDate(), date.feelingNotificationHour())
            }.filter { (title, date) -> title.contains(query.trim(), ignoreCase = true) || date.contains(query.trim()) }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // No key is given, so items are identified by their position in the filtered list.
                items(items) { (title, date) ->
                    Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(title, fontWeight = FontWeight.Bold)
                            Text(date)
                        }
                    }
                }
            }
        }
        is ViewState.Error -> DisplayScreenError(
            text = stringResource(StringResources.feeling_permission_error),
            buttonText = stringResource(StringResources.label_try_again),
            action = { viewModel.retry() },
        )
        is ViewState.Empty -> Text(
            stringResource(
                if (type == FeelingHistoryCustomBarTypeEnum.NOTIFICATION) StringResources.feeling_notification_empty_sent
                else StringResources.feeling_notification_empty_scheduled
            ),
            modifier = Modifier.padding(16.dp),
        )
        else -> CircularProgressIndicator()
    }
}

/**
 * Maps the alarm's type to its title resource. Every type other than the remember and black-list
 * ones gets the common title.
 */
private fun FeelingNotifier.FeelingAlarm.title() = when (type) {
    FeelingNotifier.TYPE_REMEMBER -> StringResources.feeling_notification_remember_title
    FeelingNotifier.TYPE_BLACK_LIST -> StringResources.feeling_notification_black_list_title
    else -> StringResources.feeling_notification_common_title
}
