/*
 * Hosts a cell's meeting report screen in Compose. The activity reads the cell id and name, and
 * ReportCellMeetingScreen collects the form and reports StateFlows of ReportCellMeetingViewModel.
 * Each field edit passes the view model a copy function for the current form, the send button
 * calls send, and the list below shows the reports state. The form sits in the same LazyColumn as
 * the reports, so they scroll together.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.card.ICCard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import toolbar.TopBar
import util.DateUtils
import viewstate.ViewState

/** A cell's meeting reports: the form that sends one (date, attendance, notes), then the reports sent. */
class ReportCellMeetingActivity : AppCompatActivity() {
    /**
     * Without the cell id extra, the view model gets 0.
     */
    private val viewModel: ReportCellMeetingViewModel by viewModel { parametersOf(intent.getLongExtra(EXTRA_CELL_ID, 0L)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cellName = intent.getStringExtra(EXTRA_CELL_NAME).orEmpty()
        setContent {
            AppTheme {
                Scaffold(topBar = { TopBar(stringResource(StringResources.cell_report_title, cellName), ::finish) }) { padding ->
                    ReportCellMeetingScreen(Modifier.padding(padding), viewModel)
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CELL_ID = "cell_id"
        private const val EXTRA_CELL_NAME = "cell_name"

        fun start(activity: Activity, cellId: Long, cellName: String) {
            activity.startActivity(
                Intent(activity, ReportCellMeetingActivity::class.java)
                    .putExtra(EXTRA_CELL_ID, cellId)
                    .putExtra(EXTRA_CELL_NAME, cellName),
            )
        }
    }
}

@Composable
private fun ReportCellMeetingScreen(modifier: Modifier, viewModel: ReportCellMeetingViewModel) {
    // Both flows are collected only while the activity is at least started; each new value
    // recomposes the screen.
    val form by viewModel.form.collectAsStateWithLifecycle()
    val reports by viewModel.reports.collectAsStateWithLifecycle()
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(AppTheme.spacing.medium),
    ) {
        // The whole form is one lazy item, placed ahead of the report items.
        item {
            Column(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                // onFormChanged gets a transform rather than a new form, so each field copies only
                // its own value onto the current form.
                OutlinedTextField(
                    value = form.date, onValueChange = { value -> viewModel.onFormChanged { it.copy(date = value) } },
                    label = { Text(stringResource(StringResources.cell_report_date)) }, modifier = Modifier.fillMaxWidth(),
                )
                // The number keyboard is only a hint: attendance stays a string, and whatever text
                // is entered reaches the form unchanged.
                OutlinedTextField(
                    value = form.attendance, onValueChange = { value -> viewModel.onFormChanged { it.copy(attendance = value) } },
                    label = { Text(stringResource(StringResources.cell_report_attendance)) }, modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(
                    value = form.notes, onValueChange = { value -> viewModel.onFormChanged { it.copy(notes = value) } },
                    label = { Text(stringResource(StringResources.cell_report_notes)) }, modifier = Modifier.fillMaxWidth(),
                )
                // A message from the form state appears above the button only when it is non-null.
                form.message?.let { Text(it, color = AppTheme.colors.primary, style = AppTheme.typography.body.regular) }
                // The button is disabled while form.sending is true, so a second send cannot start
                // from the screen during that time.
                Button(onClick = viewModel::send, enabled = !form.sending, modifier = Modifier.fillMaxWidth()) {
                    Text(stringResource(StringResources.cell_report_send))
                }
                Text(stringResource(StringResources.cell_report_list_title), style = AppTheme.typography.title.medium)
            }
        }
        // Success with no reports adds one empty-text item, and Error adds a tap-to-reload item;
        // Idle or Loading add nothing, leaving only the form.
        when (val state = reports) {
            is ViewState.Success -> {
                if (state.data.isEmpty()) item { Text(stringResource(StringResources.cell_report_empty)) }
                // Report ids key the items, so they must be unique within the list.
                items(state.data, key = { it.id }) { report ->
                    ICCard(modifier = Modifier.fillMaxWidth(), title = DateUtils.format(report.date, "dd/MM/yyyy")) {
                        Text(stringResource(StringResources.cell_report_attendance_value, report.attendance))
                        // Blank notes are left out, so a report whose notes are only spaces shows
                        // just its date and attendance.
                        if (report.notes.isNotBlank()) Text(report.notes, color = AppTheme.colors.textSecondary)
                    }
                }
            }
            is ViewState.Error -> item {
                Text(
                    stringResource(StringResources.cell_report_error),
                    modifier = Modifier.clickable { viewModel.loadReports() },
                    color = AppTheme.colors.textSecondary,
                )
            }
            else -> Unit
        }
    }
}
