/*
 * Lets the user search preaches by text and by series chips; the saved queries show until the
 * first search. Query text, series and results live here as Compose state. The filter list, search
 * enablement and query saving go through PreachSeriesSearchViewModel, whose LiveData the screen
 * collects as flows. Every change to the query or the filters calls updateSearchEnabled, so the
 * Search button follows both.
 */
package br.com.velrerix.presentation.preach.pages.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSource
import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.domain.model.search.PreachFilter
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.preach.pages.preach_detail.PreachDetailActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import series.PreachSeries
import theme.AppTheme
import usecase.SearchListUseCase

/**
 * Searches preaches by text and by series (the series filters are kept on the device), and keeps
 * the queries in the preach search history.
 */
class PreachSeriesSearchActivity : AppCompatActivity() {
    val viewModel by viewModel<PreachSeriesSearchViewModel>()
    private val dataSource by lazy { get<PreachRemoteDataSource>() }
    private val query = mutableStateOf("")
    private val series = mutableStateOf(emptyList<PreachSeries>())
    /**
     * null means no search has run yet, so the history shows; a list, even an empty one, means
     * results are shown.
     */
    private val results = mutableStateOf<List<Preach>?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the kept filters and sets the button's enablement for the empty starting query.
        viewModel.loadPreachFilterList()
        viewModel.updateSearchEnabled("")
        // On failure the series stay empty and no chips show.
        lifecycleScope.launch { runCatching { dataSource.series() }.onSuccess { series.value = it } }
        // LiveData of saved preach searches; only each entry's query text reaches the screen.
        val history = get<SearchListUseCase>().execute(SearchType.PREACHES)
        setContent { AppTheme { SearchScreen(history.asFlow().collectAsState(emptyList()).value.map { it.query }) } }
    }

    private fun typed(text: String) {
        query.value = text
        viewModel.updateSearchEnabled(text)
        viewModel.saveSearchAfterDelayTime(text)
    }

    /**
     * Adds the filter if absent and removes it if present: with [A], toggle(B) gives [A, B], and
     * then toggle(A) gives [B]. The chips build new PreachFilter instances on every composition,
     * so this relies on PreachFilter being compared by value.
     */
    private fun toggle(filter: PreachFilter) {
        val filters = viewModel.filterList.value.orEmpty()
        viewModel.filterList.value = if (filter in filters) filters - filter else filters + filter
        viewModel.updateSearchEnabled(query.value)
    }

    /**
     * Saves the query and the filters before fetching. A failed fetch yields an empty list, which
     * shows the empty-results message.
     */
    private fun search() {
        viewModel.saveSearch(query.value)
        viewModel.savePreachFilterList()
        // Each selected filter adds its seriesId; no filters give an empty list.
        val seriesIds = viewModel.filterList.value.orEmpty().map { it.seriesId }
        lifecycleScope.launch { results.value = runCatching { dataSource.preaches(seriesIds, query.value) }.getOrDefault(emptyList()) }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @androidx.compose.runtime.Composable
    private fun SearchScreen(history: List<String>) {
        // Both use their defaults until the LiveData emits: the button starts disabled and the
        // chips start unselected.
        val enabled by viewModel.searchEnabled.asFlow().collectAsState(false)
        val filters by viewModel.filterList.asFlow().collectAsState(emptyList())
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(query.value, ::typed, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.preach_search_hint)) })
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                series.value.forEach { item ->
                    val filter = PreachFilter(item.id, item.title.orEmpty())
                    FilterChip(filter in filters, { toggle(filter) }, { Text(filter.title) })
                }
            }
            Row {
                Button(::search, enabled = enabled) { Text(stringResource(R.string.preach_search)) }
                // After clearing, the filters are read back and enablement is recomputed for the
                // current query.
                TextButton({ viewModel.clearPreachFilters(); viewModel.loadPreachFilterList(); viewModel.updateSearchEnabled(query.value) }) {
                    Text(stringResource(R.string.preach_search_clear_filters))
                }
            }
            val found = results.value
            if (found == null) {
                Text(stringResource(R.string.preach_search_history), fontWeight = FontWeight.Bold)
                // A history entry replaces the query and searches at once.
                history.forEach { Text(it, Modifier.fillMaxWidth().clickable { query.value = it; search() }.padding(vertical = 8.dp)) }
            } else if (found.isEmpty()) {
                Text(stringResource(R.string.preach_search_empty))
            } else {
                // Each result opens its detail with request code 0.
                found.forEach { preach ->
                    Text(preach.title.orEmpty(), Modifier.fillMaxWidth().clickable { PreachDetailActivity.start(this@PreachSeriesSearchActivity, preach.id, 0) }.padding(vertical = 8.dp))
                }
            }
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, PreachSeriesSearchActivity::class.java))
    }
}
