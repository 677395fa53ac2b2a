/*
 * Lets the user narrow the event list by categories, one period and features, all drawn in Compose
 * from EventListFilterViewModel. On first creation the filters carried by the intent seed the view
 * model. Categories load remotely and show loading, error with retry, or selectable chips. Periods
 * behave as a single choice, and the DATE period asks for a day with a date picker. Apply returns
 * the view model's selected filters under the same extra key, so the caller can read them with
 * filtersOf.
 */
package br.com.velrerix.presentation.event.pages.filter

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import br.com.velrerix.R
import br.com.velrerix.common.extension.observeAsState
import br.com.velrerix.presentation.event.model.EventFilterOption
import br.com.velrerix.presentation.event.model.EventCategoryOption
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.shared.feature.event.domain.model.EventFilterType
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme

/**
 * The event list's filters: categories, one period (a chosen day among them) and features. It opens
 * with the list's current filters and hands the chosen ones back.
 */
class EventListFilterActivity : ComponentActivity() {
    /**
     * Kept across recreation, so the user's selections survive rotation.
     */
    private val viewModel by viewModel<EventListFilterViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: seeding again from the intent after recreation would throw away
        // selections the user made since opening.
        if (savedInstanceState == null) viewModel.applyFilters(filtersOf(intent))
        setContent { AppTheme { FilterScreen() } }
    }

    private fun apply() {
        // Wrapped in an ArrayList so the extra is Serializable, like each EventFilter.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILTERS, ArrayList(viewModel.buildSelectedFilters())))
        finish()
    }

    private fun pickPeriod(option: EventFilterOption) {
        // Read before everything is cleared. Tapping the selected period therefore leaves no
        // period selected, while tapping another one moves the selection to it.
        val wasSelected = option.selected.value == true
        viewModel.periodFilters.forEach { it.clearSelection() }
        if (wasSelected) return
        // A plain period is selected at once. Only DATE goes on to the picker.
        if (option.type != EventFilterType.DATE) return option.select()
        val today = Calendar.getInstance()
        // The picker opens on today. Cancelling it leaves no period selected, because all were
        // cleared above.
        DatePickerDialog(this, { _, year, month, day ->
            option.setName("%02d/%02d/%04d".format(day, month + 1, year))
            option.select()
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }

    @OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
    @Composable
    private fun FilterScreen() {
        // This state covers only the category section; periods and features are local lists in the
        // view model.
        val state by viewModel.state.observeAsState(null)
        Column(Modifier.fillMaxSize()) {
            TopAppBar(
                title = { Text(stringResource(R.string.event_filter_title)) },
                navigationIcon = {
                    IconButton(onClick = { finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.label_back)) }
                },
                actions = { TextButton(onClick = { viewModel.resetSelections() }) { Text(stringResource(R.string.event_filter_reset)) } },
            )
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(AppTheme.spacing.medium)) {
                Section(stringResource(R.string.event_filter_categories))
                when (state?.status) {
                    Status.SUCCESS -> FlowRow(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                        (state?.data as List<*>).filterIsInstance<EventCategoryOption>().forEach { category ->
                            Chip(category.name.orEmpty(), category.selected) {
                                // Categories toggle on their own, so several can be selected at
                                // once.
                                if (category.selected.value == true) category.clearSelection() else category.select()
                            }
                        }
                    }
                    Status.ERROR -> Text(stringResource(R.string.error_message), Modifier.clickable { viewModel.onRetryClick() })
                    Status.LOADING -> CircularProgressIndicator(color = AppTheme.colors.primary)
                    else -> Unit
                }
                Section(stringResource(R.string.event_filter_period))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                    viewModel.periodFilters.forEach { option ->
                        val label = option.name.takeIf { option.type == EventFilterType.DATE && option.selected.value == true }
                        Chip(label ?: labelOf(option.type), option.selected) { pickPeriod(option) }
                    }
                }
                Section(stringResource(R.string.event_filter_features))
                FlowRow(horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
                    viewModel.featureFilters.forEach { option ->
                        Chip(labelOf(option.type), option.selected) {
                            if (option.selected.value == true) option.clearSelection() else option.select()
                        }
                    }
                }
            }
            Button(onClick = { apply() }, modifier = Modifier.fillMaxWidth().padding(AppTheme.spacing.medium)) {
                Text(stringResource(R.string.event_filter_apply))
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Chip(label: String, selected: LiveData<Boolean>, onClick: () -> Unit) {
        // Each chip observes its own LiveData, so a select or clearSelection made outside
        // composition still redraws it.
        val isSelected by selected.observeAsState(false)
        FilterChip(selected = isSelected, onClick = onClick, label = { Text(label) })
    }

    @Composable
    private fun Section(title: String) {
        Text(
            title,
            Modifier.padding(top = AppTheme.spacing.medium, bottom = AppTheme.spacing.small),
            style = AppTheme.typography.title.bold,
            color = AppTheme.colors.textPrimary,
        )
    }

    /**
     * Composable because of stringResource. Every type not listed, whatever it is, gets the free
     * label.
     */
    @Composable
    private fun labelOf(type: EventFilterType) = stringResource(
        when (type) {
            EventFilterType.TODAY -> R.string.event_filter_today
            EventFilterType.NEXT_MONTH -> R.string.event_filter_next_month
            EventFilterType.THIS_WEEK -> R.string.event_filter_this_week
            EventFilterType.DATE -> R.string.event_filter_date
            EventFilterType.THIS_MONTH -> R.string.event_filter_this_month
            EventFilterType.WITH_SUBSCRIPTION -> R.string.event_filter_with_subscription
            else -> R.string.event_filter_free
        },
    )

    companion object {
        private const val EXTRA_FILTERS = "br.com.velrerix.event_filters"

        // The list is copied into an ArrayList so it can travel as a Serializable extra.
        fun createIntent(context: Context, filters: List<EventFilter>): Intent =
            Intent(context, EventListFilterActivity::class.java).putExtra(EXTRA_FILTERS, ArrayList(filters))

        /** The filters an intent of this screen carries. */
        fun filtersOf(intent: Intent?): List<EventFilter> =
            (intent?.getSerializableExtra(EXTRA_FILTERS) as? List<*>).orEmpty().filterIsInstance<EventFilter>()
    }
}
