/*
 * Runs profile registration as a two-step Compose screen. ProfileFlowViewModel holds the step, the
 * typed data and the documents, and ProfileStepUploadDocumentsViewModel holds one upload at a
 * time. The activity implements both callback interfaces itself, so the composables, the photo
 * picker result and the upload view model all report back through the same methods, and those
 * methods write into the view models' flows. A picked image goes to upload(), and a successful
 * upload calls onDocumentUploaded, which appends the document and hides the sheet. Collecting sent
 * ends the flow: Success shows a toast and finishes, while Error only shows a toast.
 */
package br.com.velrerix.presentation.profile.flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.presentation.profile.ProfileScaffold
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel.Companion.STEPS
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel.Companion.STEP_DATA
import br.com.velrerix.presentation.profile.flow.ProfileFlowViewModel.Companion.STEP_DOCUMENTS
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsViewModel
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.UploadDocumentsCallbacks
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileData
import theme.AppTheme
import viewstate.ViewState

/**
 * The profile registration flow: personal data, then documents (each picked with the photo picker
 * in the upload sheet and uploaded), then it is sent.
 */
class ProfileFlowActivity : AppCompatActivity(), ProfileFlowCallbacks, UploadDocumentsCallbacks {
    /**
     * Obtained through Koin and kept across configuration changes, so the step, the typed data and
     * the documents survive a rotation.
     */
    private val viewModel: ProfileFlowViewModel by viewModel()
    /**
     * Holds the state of the single upload in progress; onDismiss puts it back to Idle.
     */
    private val uploadViewModel: ProfileStepUploadDocumentsViewModel by viewModel()

    /**
     * Compose state kept on the activity rather than in a view model, so toggling it recomposes
     * DocumentsStep, but a recreated activity starts with the sheet closed.
     */
    private var uploadSheetShown by mutableStateOf(false)

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires. A cancelled pick delivers null and is ignored; otherwise the activity passes
     * itself as the callbacks of the upload.
     */
    private val pickDocument = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        uri?.let { uploadViewModel.upload(it, this) }
    }

    /**
     * Writes the flow directly with no range check; the callers shown only ever set STEP_DATA or
     * STEP_DOCUMENTS.
     */
    override fun onStepChanged(step: Int) {
        viewModel.step.value = step
    }

    /**
     * Replaces the whole ProfileData. Field edits pass a copy with one property changed, so the
     * other properties, including the document ids, are kept.
     */
    override fun onDataChanged(data: ProfileData) {
        viewModel.data.value = data
    }

    /**
     * Limits the system picker to images; the picked Uri arrives in pickDocument.
     */
    override fun onPickDocument() {
        pickDocument.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Hides the sheet and clears the upload state together, so a reopened sheet does not show an
     * old error.
     */
    override fun onDismiss() {
        uploadSheetShown = false
        uploadViewModel.reset()
    }

    /**
     * Called from the upload coroutine after a successful upload: the document is added to the
     * flow first, then the sheet is hidden through onDismiss.
     */
    override fun onDocumentUploaded(payload: ProfileStepUploadDocumentsViewModel.DocumentPayload) {
        viewModel.addDocument(payload)
        onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val step by viewModel.step.collectAsState()
                val sent by viewModel.sent.collectAsState()
                // Keyed on sent, so it reruns only when the send state changes; Idle and Loading
                // need no action here.
                LaunchedEffect(sent) {
                    when (sent) {
                        is ViewState.Success -> {
                            showShortToast(getString(R.string.profile_flow_done))
                            finish()
                        }
                        is ViewState.Error -> showShortToast(getString(R.string.profile_flow_failed))
                        else -> Unit
                    }
                }
                // Back walks one step back, e.g. from step 1 to 0, and on the data step it closes
                // the activity.
                ProfileScaffold(stringResource(R.string.profile_flow_title), onBack = { if (step > STEP_DATA) onStepChanged(step - 1) else finish() }) {
                    // Steps are zero-based, so step 0 of STEPS 2 is shown as 1 of 2.
                    Text(stringResource(R.string.profile_flow_step, step + 1, STEPS))
                    // Any step other than STEP_DATA shows the documents, with the finish button
                    // disabled while the send is Loading.
                    if (step == STEP_DATA) DataStep() else DocumentsStep(sent is ViewState.Loading)
                }
            }
        }
    }

    /**
     * Collects data on each composition so every field's onChange copies the latest value; the
     * required check runs only when Next is tapped.
     */
    @Composable
    private fun DataStep() {
        val data by viewModel.data.collectAsState()
        // Plain remember, so the required message is gone whenever this step leaves and re-enters
        // composition, e.g. after going back from the documents step.
        var missing by androidx.compose.runtime.remember { mutableStateOf(false) }
        Field(R.string.profile_flow_name, data.fullName) { onDataChanged(data.copy(fullName = it)) }
        Field(R.string.profile_flow_phone, data.phone) { onDataChanged(data.copy(phone = it)) }
        // Birth date is optional here: only name and phone are checked.
        Field(R.string.profile_flow_birth_date, data.birthDate) { onDataChanged(data.copy(birthDate = it)) }
        if (missing) Text(stringResource(R.string.profile_flow_required), color = MaterialTheme.colorScheme.error)
        // A name or phone made only of spaces counts as blank, keeps the user on this step and
        // shows the message.
        Button(
            onClick = {
                missing = data.fullName.isBlank() || data.phone.isBlank()
                if (!missing) onStepChanged(STEP_DOCUMENTS)
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.profile_flow_next)) }
    }

    /**
     * label is a string resource id, resolved inside the field.
     */
    @Composable
    private fun Field(label: Int, value: String, onChange: (String) -> Unit) {
        OutlinedTextField(value = value, onValueChange = onChange, label = { Text(stringResource(label)) }, modifier = Modifier.fillMaxWidth())
    }

    @Composable
    private fun DocumentsStep(sending: Boolean) {
        val documents by viewModel.documents.collectAsState()
        Text(stringResource(R.string.profile_flow_documents), style = MaterialTheme.typography.titleMedium)
        // Lists the uploaded documents by name in the order they were added; nothing on this
        // screen removes one.
        documents.forEach { Text(it.name) }
        // While open, the sheet replaces the add button inline, so only one upload can be set up
        // at a time.
        if (uploadSheetShown) {
            UploadSheet()
        } else {
            OutlinedButton(onClick = { uploadSheetShown = true }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.profile_flow_add_document))
            }
        }
        // Finishing is possible with no documents; submit sends whatever data holds at that
        // moment.
        Button(onClick = viewModel::submit, enabled = !sending, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.profile_flow_finish))
        }
    }

    /** The document upload sheet, behind [UploadDocumentsCallbacks]. */
    @Composable
    private fun UploadSheet() {
        val state by uploadViewModel.state.collectAsState()
        Surface(tonalElevation = 4.dp, modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                // While Loading, the pick button is hidden, so no second pick starts during an
                // upload; Idle, Success and Error all show it.
                when (state) {
                    is ViewState.Loading -> {
                        Text(stringResource(R.string.profile_flow_uploading))
                        CircularProgressIndicator()
                    }
                    else -> {
                        if (state is ViewState.Error) Text(stringResource(R.string.profile_flow_upload_failed), color = MaterialTheme.colorScheme.error)
                        Button(onClick = ::onPickDocument, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.profile_flow_pick_document)) }
                    }
                }
                // Back closes the sheet in every state, including during an upload.
                TextButton(onClick = ::onDismiss) { Text(stringResource(R.string.label_back)) }
            }
        }
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ProfileFlowActivity::class.java))
    }
}
