/*
 * Keeps the state of the profile flow as flows that the activity reads and writes. It sends the
 * gathered ProfileData through SaveMemberProfileUseCase and exposes the outcome, read-only, as
 * sent.
 */
package br.com.velrerix.presentation.profile.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.member.SaveMemberProfileUseCase
import br.com.velrerix.presentation.profile.flow.custom_views.upload_documents.ProfileStepUploadDocumentsViewModel.DocumentPayload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import profile.ProfileData
import viewstate.ViewState

/** The profile registration flow: its step, the data gathered, the documents uploaded, and the sending. */
class ProfileFlowViewModel(private val saveMemberProfileUseCase: SaveMemberProfileUseCase) : ViewModel() {
    /**
     * Zero-based step index matching STEP_DATA and STEP_DOCUMENTS; public and mutable so the
     * activity sets it directly.
     */
    val step = MutableStateFlow(0)
    val data = MutableStateFlow(ProfileData())
    val documents = MutableStateFlow<List<DocumentPayload>>(emptyList())

    private val mutableSent = MutableStateFlow<ViewState<Unit>>(ViewState.Idle())
    val sent = mutableSent.asStateFlow()

    fun addDocument(payload: DocumentPayload) {
        // Rewrites data.documents from the whole list each time, e.g. ids 7 then 9 give [7, 9], so
        // the submitted ProfileData carries every uploaded id in order.
        documents.value += payload
        data.value = data.value.copy(documents = documents.value.map { it.id })
    }

    fun submit() {
        viewModelScope.launch {
            // Loading is published first, so the activity disables the finish button until the use
            // case returns.
            mutableSent.value = ViewState.Loading()
            // Sends data as it stands when the coroutine runs; an error keeps the use case's
            // message.
            mutableSent.value = when (val result = saveMemberProfileUseCase.execute(data.value)) {
                is Result.Success -> ViewState.Success(Unit)
                is Result.Error -> ViewState.Error(result.message)
            }
        }
    }

    companion object {
        const val STEP_DATA = 0
        const val STEP_DOCUMENTS = 1
        const val STEPS = 2
    }
}
