/*
 * Lists the materials of one cell with Compose, from MaterialCellListViewModel's StateFlow,
 * collected while the activity is at least started. The cell id and name come from the intent; the
 * name titles the screen and is passed on to each material's detail. A row tap opens
 * MaterialCellDetailActivity with no material object, only its resource URI and the cell name.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import br.com.velrerix.uids.widgets.card.ICCard
import feedback.ErrorView
import feedback.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import toolbar.TopBar
import util.DateUtils
import viewstate.ViewState

/** The material of a cell's meetings; a tap opens one's detail, fetched by its URI. */
class MaterialCellActivity : AppCompatActivity() {
    /**
     * A missing cell id extra reads as 0.
     */
    private val viewModel: MaterialCellListViewModel by viewModel { parametersOf(intent.getLongExtra(EXTRA_CELL_ID, 0L)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cellName = intent.getStringExtra(EXTRA_CELL_NAME).orEmpty()
        setContent {
            AppTheme {
                // collectAsStateWithLifecycle stops collecting below STARTED and shows the latest
                // value on return.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                // Empty shows a message that ignores taps, while Error reloads on tap; Idle and
                // Loading both show the loading view.
                Scaffold(topBar = { TopBar(stringResource(StringResources.material_cell_title, cellName), ::finish) }) { padding ->
                    when (val current = state) {
                        is ViewState.Success -> LazyColumn(
                            modifier = Modifier.padding(padding),
                            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
                            contentPadding = androidx.compose.foundation.layout.PaddingValues(AppTheme.spacing.medium),
                        ) {
                            // Rows are keyed by material id; LazyColumn requires these keys to be
                            // unique, and a duplicate id throws.
                            items(current.data, key = { it.id }) { material ->
                                ICCard(
                                    modifier = Modifier.fillMaxWidth().clickable {
                                        // Passing null for the material leaves only the resource
                                        // URI to identify it in the detail screen.
                                        MaterialCellDetailActivity.start(this@MaterialCellActivity, null, material.resourceUri, cellName)
                                    },
                                    title = material.name,
                                ) {
                                    // Both ends of the material's period go into the subtitle
                                    // string in day/month/year form.
                                    Text(
                                        stringResource(
                                            StringResources.material_cell_hint_subtitle,
                                            DateUtils.format(material.startDate, "dd/MM/yyyy"),
                                            DateUtils.format(material.endDate, "dd/MM/yyyy"),
                                        ),
                                        color = AppTheme.colors.textSecondary,
                                    )
                                }
                            }
                        }
                        is ViewState.Empty -> ErrorView(Modifier.padding(padding), stringResource(StringResources.material_cell_empty))
                        is ViewState.Error -> ErrorView(
                            Modifier.padding(padding).clickable { viewModel.load() },
                            stringResource(StringResources.material_cell_error),
                        )
                        else -> LoadingView(Modifier.padding(padding))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by start and onCreate; callers go through start, so the keys stay
         * private.
         */
        private const val EXTRA_CELL_ID = "cell_id"
        private const val EXTRA_CELL_NAME = "cell_name"

        fun start(activity: Activity, cellId: Long, cellName: String) {
            activity.startActivity(
                Intent(activity, MaterialCellActivity::class.java)
                    .putExtra(EXTRA_CELL_ID, cellId)
                    .putExtra(EXTRA_CELL_NAME, cellName),
            )
        }
    }
}
