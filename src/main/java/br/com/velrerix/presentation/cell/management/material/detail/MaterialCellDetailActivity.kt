/*
 * Shows one cell meeting material with Compose, fed by MaterialCellDetailViewModel, which is built
 * from the intent's extras. LiveData for the title and the UI state is mirrored into Compose
 * state, and navigation LiveData is acted on directly: BACK finishes, CALL_OWNER opens the dialer.
 * The body chooses among the detail, an error that retries on tap, and a loading view. Callers
 * build the intent through the companion so the extra keys match.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.model.Status
import feedback.ErrorView
import feedback.LoadingView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import theme.AppTheme
import toolbar.TopBar

/** A meeting material: the one passed, or the one its resource URI names, fetched (a tap on an error retries). */
class MaterialCellDetailActivity : AppCompatActivity() {
    /**
     * A missing material extra arrives as null and missing strings arrive as empty, so the view
     * model always receives three parameters.
     */
    private val viewModel: MaterialCellDetailViewModel by viewModel {
        parametersOf(
            intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialCellUI?,
            intent.getStringExtra(EXTRA_URI).orEmpty(),
            intent.getStringExtra(EXTRA_CELL_NAME).orEmpty(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Plain state holders bridge LiveData into Compose; the UI state starts from the view
        // model's current value so the first frame does not wait for the observer.
        val title = mutableStateOf("")
        val state = mutableStateOf(viewModel.uiState.value)
        viewModel.titleState.observe(this) { title.value = it }
        viewModel.uiState.observe(this) { state.value = it }
        viewModel.navigationState.observe(this) { option ->
            when (option) {
                MaterialCellDetailNavigationOption.BACK -> finish()
                MaterialCellDetailNavigationOption.CALL_OWNER -> {
                    // The phone comes from the loaded material; with no data it is empty, and the
                    // dialer opens with an empty number.
                    val phone = viewModel.uiState.value?.data?.ownerPhone.orEmpty()
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                    // LiveData redelivers its last value to a new observer, so resetting to IDLE
                    // keeps a replayed CALL_OWNER from opening the dialer again.
                    viewModel.setNavigationOption(MaterialCellDetailNavigationOption.IDLE)
                }
                else -> Unit
            }
        }
        setContent {
            AppTheme {
                Scaffold(
                    topBar = { TopBar(title.value, { viewModel.setNavigationOption(MaterialCellDetailNavigationOption.BACK) }) },
                ) { padding ->
                    val current = state.value
                    when (current?.status) {
                        // A SUCCESS state must carry data, or the !! throws.
                        Status.SUCCESS -> MaterialCellDetail(Modifier.padding(padding), current.data!!) {
                            viewModel.setNavigationOption(MaterialCellDetailNavigationOption.CALL_OWNER)
                        }
                        // Only the error view retries on tap; a null state or any other status
                        // shows the loading view.
                        Status.ERROR -> ErrorView(
                            Modifier.padding(padding).clickable { viewModel.onRetryClick() },
                            stringResource(StringResources.material_cell_error),
                        )
                        else -> LoadingView(Modifier.padding(padding))
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_MATERIAL = "material"
        private const val EXTRA_URI = "material_uri"
        private const val EXTRA_CELL_NAME = "cell_name"

        /**
         * A null material is put as a null extra and is read back as null.
         */
        fun intent(context: Context, material: MaterialCellUI?, resourceUri: String, cellName: String) =
            Intent(context, MaterialCellDetailActivity::class.java)
                .putExtra(EXTRA_MATERIAL, material)
                .putExtra(EXTRA_URI, resourceUri)
                .putExtra(EXTRA_CELL_NAME, cellName)

        fun start(activity: Activity, material: MaterialCellUI?, resourceUri: String, cellName: String) {
            activity.startActivity(intent(activity, material, resourceUri, cellName))
        }
    }
}

/**
 * Optional parts appear only when present. Place, description and owner each need a non-null
 * value, and the call button also needs a non-blank phone, so a material with a phone but no owner
 * name shows no button.
 */
@Composable
private fun MaterialCellDetail(modifier: Modifier, material: MaterialCellUI, onCallOwner: () -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(AppTheme.spacing.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
    ) {
        Text(material.name, color = AppTheme.colors.onSurface, style = AppTheme.typography.title.large)
        Text(material.subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body.regular)
        material.place?.let { Text(stringResource(StringResources.material_cell_place, it), style = AppTheme.typography.body.regular) }
        material.description?.let { Text(it, style = AppTheme.typography.body.regular) }
        material.ownerName?.let { owner ->
            Text(stringResource(StringResources.material_cell_owner, owner), style = AppTheme.typography.body.regular)
            if (material.ownerPhone.isNotBlank()) {
                Button(onClick = onCallOwner) { Text(stringResource(StringResources.material_cell_call_owner)) }
            }
        }
    }
}
