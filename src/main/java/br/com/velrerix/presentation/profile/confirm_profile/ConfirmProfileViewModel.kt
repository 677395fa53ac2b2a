/*
 * Loads the member profile when the view model is created and again on each retry, publishing its
 * progress through one state that is exposed as both a StateFlow and LiveData. Unlinking the user
 * and marking the user as validated share a second state. A successful profile load stores the
 * user id, which marking as validated needs, so a profile must load before that call does
 * anything.
 */
package br.com.velrerix.presentation.profile.confirm_profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateWasUserValidatedUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import viewstate.ViewState

import listener.RetryClickListener

class ConfirmProfileViewModel(
    private val getMemberProfileUseCase: GetMemberProfileUseCase,
    private val unlinkUserUseCase: UnlinkUserUseCase,
    private val updateWasUserValidatedUseCase: UpdateWasUserValidatedUseCase,
) : ViewModel(), RetryClickListener {

    /**
     * Set only when a profile load succeeds, and kept when a later reload fails.
     */
    private var userId: Int? = null // id do usuário do perfil

    private val profileMutable: MutableStateFlow<ViewState<Any?>> = MutableStateFlow(ViewState.Idle())
    val profileState: StateFlow<ViewState<Any?>> = profileMutable.asStateFlow()
    val profileLiveData = profileMutable.asLiveData()

    /**
     * Unlinking and validation both write here, so the state shows whichever of the two operations
     * emitted last.
     */
    private val validationMutable: MutableStateFlow<ViewState<Any?>> = MutableStateFlow(ViewState.Idle())
    val validationState: StateFlow<ViewState<Any?>> = validationMutable.asStateFlow()

    init {
        getMemberProfile()
    }

    override fun onRetryClick() = getMemberProfile()

    /**
     * Emits Loading first, then Error for a thrown exception or a Result.Error, and Success
     * carrying the profile data otherwise.
     */
    fun getMemberProfile() {
        viewModelScope.launch {
            getMemberProfileUseCase.execute()
                .onStart { profileMutable.emit(ViewState.Loading()) }
                .catch { profileMutable.emit(ViewState.Error()) }
                .collect {
                    when (it) {
                        is Result.Error -> profileMutable.emit(ViewState.Error())
                        is Result.Success -> {
                            profileMutable.emit(ViewState.Success(it.data))
                            userId = it.data.id
                        }
                    }
                }
        }
    }

    /**
     * Any value from the use case becomes Success(Unit) and its content is ignored; only a thrown
     * exception yields Error.
     */
    fun unlinkUser() {
        viewModelScope.launch {
            unlinkUserUseCase.execute()
                .onStart { validationMutable.emit(ViewState.Loading()) }
                .catch { validationMutable.emit(ViewState.Error()) }
                .collect { validationMutable.emit(ViewState.Success(Unit)) }
        }
    }

    /**
     * With no user id the coroutine ends before emitting, so validationState keeps its previous
     * value.
     */
    fun updateWasUserValidated() {
        viewModelScope.launch {
            // Until a profile load succeeds there is no user to confirm.
            updateWasUserValidatedUseCase.execute(userId = userId ?: return@launch, wasUserValidated = true)
                .onStart { validationMutable.emit(ViewState.Loading()) }
                .catch { validationMutable.emit(ViewState.Error()) }
                .collect { validationMutable.emit(ViewState.Success(Unit)) }
        }
    }
}
