/*
 * Holds the two pages of the feeling dialog. FeelingDialogContent collects the view model's record
 * and complement states. It shows FeelingsPage until the picked feeling is recorded, then
 * ComplementPage. A successful complement closes the dialog through onClose. A picked feeling goes
 * out through the listener, while the complement is sent to the view model directly.
 */
package br.com.velrerix.presentation.feeling.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import button.ICPrimaryButton
import theme.AppTheme
import viewstate.ViewState

/**
 * onClose comes either from the "not now" button or from complement turning Success.
 */
@Composable
fun FeelingDialogContent(viewModel: FeelingViewModel, listener: FeelingSelectionListener, onClose: () -> Unit) {
    val record by viewModel.record.collectAsState()
    val complement by viewModel.complement.collectAsState()
    // The effect is keyed on complement, so it runs again only when that state changes, and it
    // closes only on a new Success value.
    LaunchedEffect(complement) { if (complement is ViewState.Success) onClose() }
    Column(
        modifier = Modifier.padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        // The page depends on record alone. While record is Idle, Loading or Error the feelings
        // stay listed, so a failed recording can be retried by picking again.
        if (record is ViewState.Success) ComplementPage(viewModel, complement, onClose)
        else FeelingsPage(viewModel, record, listener)
    }
}

/**
 * Success gives one tappable row per feeling, Error gives a message and any other state gives a
 * spinner.
 */
@Composable
private fun FeelingsPage(viewModel: FeelingViewModel, record: ViewState<*>, listener: FeelingSelectionListener) {
    val feelings by viewModel.feelings.collectAsState()
    Text(stringResource(R.string.feeling_dialog_title), style = AppTheme.typography.title.medium)
    when (val state = feelings) {
        is ViewState.Success -> LazyColumn {
            // Rows ignore taps while record.isLoading() is true, so a second feeling cannot be
            // sent while one is being recorded.
            items(state.data) { feeling ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable(enabled = !record.isLoading()) { listener.onFeelingSelected(feeling) }
                        .padding(vertical = AppTheme.spacing.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(feeling.emoji, modifier = Modifier.padding(end = AppTheme.spacing.small))
                    Text(feeling.name)
                }
            }
        }
        is ViewState.Error -> Text(stringResource(R.string.feeling_dialog_catalogue_error))
        else -> CircularProgressIndicator()
    }
    // A failed recording shows below the list, which stays usable.
    if (record is ViewState.Error) Text(stringResource(R.string.feeling_dialog_error), color = AppTheme.colors.error)
}

/**
 * Collects an optional testimony and an optional prayer request for the feeling that is already
 * recorded.
 */
@Composable
private fun ComplementPage(viewModel: FeelingViewModel, complement: ViewState<*>, onClose: () -> Unit) {
    // remember keeps both texts across recompositions but not across configuration changes.
    val testimony = remember { mutableStateOf("") }
    val prayerRequest = remember { mutableStateOf("") }
    Text(stringResource(R.string.feeling_dialog_thanks), style = AppTheme.typography.title.medium)
    Text(stringResource(R.string.feeling_dialog_complement))
    OutlinedTextField(testimony.value, { testimony.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.feeling_dialog_testimony)) })
    OutlinedTextField(prayerRequest.value, { prayerRequest.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.feeling_dialog_prayer_request)) })
    if (complement is ViewState.Error) Text(stringResource(R.string.feeling_dialog_error), color = AppTheme.colors.error)
    // While sending, the spinner replaces both buttons, so the complement cannot be sent twice at
    // once.
    if (complement.isLoading()) CircularProgressIndicator()
    else Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
        // "Not now" closes the dialog with nothing added; the feeling itself is already recorded.
        TextButton(onClick = onClose) { Text(stringResource(R.string.feeling_dialog_not_now)) }
        ICPrimaryButton(text = stringResource(R.string.feeling_dialog_send), onClick = { viewModel.complete(testimony.value, prayerRequest.value) })
    }
}
