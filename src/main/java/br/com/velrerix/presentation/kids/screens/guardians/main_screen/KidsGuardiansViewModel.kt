/*
 * Holds the selected kid for the guardians screen and runs guardian removal, reporting progress as
 * one-shot events. setKid must come first, because relatives, the current-user lookup and removal
 * all read the kid from state. Removal sends Loading, then Success or Error, through a channel
 * exposed as actions.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid

import br.com.velrerix.domain.usecase.kids.DeleteGuardianUseCase

import state.GuardiansState

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import viewstate.ViewState

class KidsGuardiansViewModel(
    private val deleteGuardianUseCase: DeleteGuardianUseCase,
) : ViewModel() {
    /**
     * A default channel has no buffer, so each send suspends until the screen collects. Through
     * receiveAsFlow, each event reaches only one collector.
     */
    private val actionChannel = Channel<ViewState<Boolean?>>()
    private val actionFlow: Flow<ViewState<Boolean?>> = actionChannel.receiveAsFlow()

    private val mutableState: MutableState<GuardiansState> = mutableStateOf(GuardiansState())
    val state: State<GuardiansState> = mutableState

    /**
     * Falls back to an empty list when no kid is set, so lookups find nothing.
     */
    val relatives
        get() = state.value.kid?.relatives ?: mutableListOf()

    // A main guardian can never be removed; the current user may remove others
    // when they are the main guardian, otherwise only themselves.
    fun canRemoveGuardian(guardian: Guardian): Boolean {
        if (guardian.isMain == true) return false
        if (currentUserGuardian?.isMain == true) return true

        return guardian.isThisMemberActualUser == true
    }

    fun removeGuardian(guardianId: Long?) {
        viewModelScope.launch {
            val guardian = getGuardianById(guardianId)
            // Requires a kid with an id. getGuardianById also needs the id among relatives, since
            // first throws otherwise.
            val kidId = state.value.kid?.id!!

            // Success(true) is sent for every emitted value, whatever it holds.
            deleteGuardianUseCase(guardian, kidId)
                .onStart { actionChannel.send(ViewState.Loading()) }
                .catch { actionChannel.send(ViewState.Error()) }
                .collect { actionChannel.send(ViewState.Success(true)) }
        }
    }

    private fun getGuardianById(id: Long?) = relatives.first { it.id == id }

    val currentUserGuardian: Guardian?
        get() = relatives.find { it.isThisMemberActualUser == true }

    val actions get() = actionFlow

    /**
     * A null kid is ignored, so the previous kid stays.
     */
    fun setKid(kid: Kid?) {
        kid?.let {
            mutableState.value = state.value.copy(
                kid = it,
            )
        }
    }
}
