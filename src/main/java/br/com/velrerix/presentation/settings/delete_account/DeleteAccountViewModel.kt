/*
 * Loads the delete-account reasons as soon as the view model is created, wraps each one in a
 * ReasonChoice, and sends the account deletion using the selected choice. Two separate flows
 * report progress: uiState, also exposed as LiveData, tracks loading the reasons, while
 * deleteResult tracks the delete request. A delete can only start after the reasons have loaded
 * successfully, and a retry click reloads them.
 */
package br.com.velrerix.presentation.settings.delete_account

import account.DeleteAccountRequest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import choice.ReasonChoice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import listener.RetryClickListener
import usecase.DeleteAccountUseCase
import usecase.GetDeleteAccountReasonsUseCase
import viewstate.ViewState

class DeleteAccountViewModel(
    val getDeleteAccountReasonsUseCase: GetDeleteAccountReasonsUseCase,
    val deleteAccountUseCase: DeleteAccountUseCase,
    val keepsAnonymous: Boolean,
    val requestCode: Int,
) : ViewModel(), RetryClickListener {

    private val uiState = MutableStateFlow<ViewState<Any?>>(ViewState.Idle())
    val stateLiveData = uiState.asLiveData()

    private val reasonChoices = MutableStateFlow<List<ReasonChoice>>(emptyList())
    private val deleteResult = MutableStateFlow<ViewState<Any?>>(ViewState.Idle())
    val deleteResultFlow get() = deleteResult.asStateFlow()

    val reasonChoicesFlow get() = reasonChoices.asStateFlow()

    init {
        getDeleteAccountReasons()
    }

    fun deleteUserAccount() {
        // Ignores the call while the reasons are loading, have failed or are still idle, so no
        // request is sent without a loaded list.
        if (uiState.value !is ViewState.Success) return

        // If several choices are selected, only the first in list order is sent; if none is
        // selected, nothing happens.
        val selectedChoice = reasonChoices.value.firstOrNull { it.selected().get() == true } ?: return

        viewModelScope.launch {
            // A null extra text is sent as an empty string, and anonymize comes straight from the
            // constructor flag.
            deleteAccountUseCase.execute(
                DeleteAccountRequest(
                    anonymize = keepsAnonymous,
                    reason = selectedChoice.reasonId(),
                    reasonExtra = selectedChoice.extraText().get() ?: "",
                )
            ).onStart {
                deleteResult.emit(ViewState.Loading())
            }.catch {
                // Unlike a failed reasons load, this error state drops the thrown message.
                deleteResult.emit(ViewState.Error())
            }.collect {
                deleteResult.emit(ViewState.Success(it))
            }
        }
    }

    fun getDeleteAccountReasons() {
        viewModelScope.launch {
            getDeleteAccountReasonsUseCase.execute(requestCode).onStart {
                uiState.value = ViewState.Loading()
            }.catch {
                uiState.value = ViewState.Error(it.message.orEmpty())
            }.collect {
                // Each emission replaces the whole list, so a reload loses any earlier selections.
                reasonChoices.emit(it.items().map { reason -> ReasonChoice(reason) })

                uiState.value = ViewState.Success(Unit)
            }
        }
    }

    override fun onRetryClick() {
        getDeleteAccountReasons()
    }

    /**
     * Only unsets the selected flags; the list itself and uiState stay unchanged.
     */
    fun clearSelections() = reasonChoices.value.forEach { it.selected().set(false) }
}
