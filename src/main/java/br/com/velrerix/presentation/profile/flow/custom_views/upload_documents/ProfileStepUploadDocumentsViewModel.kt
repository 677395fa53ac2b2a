/*
 * Reads a picked image from its content Uri and uploads it through UploadDocumentUseCase,
 * publishing Loading and then Success or Error in state for the upload sheet. On success it builds
 * a DocumentPayload from the use case's result and hands it to the given callbacks before Success
 * is set. reset() puts the state back to Idle.
 */
package br.com.velrerix.presentation.profile.flow.custom_views.upload_documents

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.member.UploadDocumentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewstate.ViewState

/** The document upload sheet: the picked document is read and uploaded; the uploaded one goes to the flow. */
class ProfileStepUploadDocumentsViewModel(
    private val context: Context,
    private val uploadDocumentUseCase: UploadDocumentUseCase,
) : ViewModel() {
    /** A document uploaded: its id at the API and its name. */
    data class DocumentPayload(val id: Int, val name: String)

    /**
     * Starts Idle, which the sheet treats like any finished state and shows the pick button.
     */
    private val mutableState = MutableStateFlow<ViewState<DocumentPayload>>(ViewState.Idle())
    val state = mutableState.asStateFlow()

    fun upload(uri: Uri, callbacks: UploadDocumentsCallbacks) {
        viewModelScope.launch {
            mutableState.value = ViewState.Loading()
            val resolver = context.contentResolver
            // Read on the IO dispatcher. An exception, or a Uri the resolver cannot open, yields
            // null, which skips the use case and becomes an Error with no message.
            val bytes = withContext(Dispatchers.IO) { runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() }
            val result = bytes?.let {
                // Falls back to a fixed name when the Uri has no last path segment, and to
                // image/jpeg when the resolver reports no type.
                uploadDocumentUseCase.execute(uri.lastPathSegment ?: "documento", resolver.getType(uri) ?: "image/jpeg", it)
            }
            mutableState.value = when (result) {
                is Result.Success -> DocumentPayload(result.data.id, result.data.name).let { payload ->
                    callbacks.onDocumentUploaded(payload)
                    // The callback runs first, so the flow already has the document when Success
                    // is published.
                    ViewState.Success(payload)
                }
                is Result.Error -> ViewState.Error(result.message)
                null -> ViewState.Error()
            }
        }
    }

    fun reset() {
        mutableState.value = ViewState.Idle()
    }
}
