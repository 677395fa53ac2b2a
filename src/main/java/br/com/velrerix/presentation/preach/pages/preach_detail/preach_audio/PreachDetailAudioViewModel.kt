/*
 * Holds the state of the preach audio screen. It turns pause, play, rewind and forward requests
 * into events posted on actions, and derives ready, playing and loading flags from playerStatus.
 * When the preach has no direct audio URL, loadSoundCloudAccessToken fetches a token, stores it on
 * the audio source and reports progress through state. isSoundCloudPlayable then reads that state.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail.preach_audio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import br.com.velrerix.domain.model.preach.Preach
import br.com.velrerix.models.player.MediaPlayerStatus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import usecase.GetUserSoundcloudAccessToken

import viewstate.ViewState

class PreachDetailAudioViewModel(
    preach: Preach,
    private val getUserSoundcloudAccessToken: GetUserSoundcloudAccessToken
) : ViewModel() {

    val audioSource = PreachAudioSource(preach)
    /**
     * Starts Idle; only loadSoundCloudAccessToken moves it to Loading, Success or Error.
     */
    private val mutableState: MutableStateFlow<ViewState<String>> = MutableStateFlow(ViewState.Idle())
    val state: StateFlow<ViewState<String>> = mutableState

    /**
     * Starts true; playManually clears it before posting PLAY.
     */
    var autoPlay = true

    /**
     * postValue works from any thread, but LiveData keeps only the latest value. If two events are
     * posted before the main thread runs, only the second is delivered.
     */
    private val mutableActions: MutableLiveData<PreachDetailAudioEvent> = MutableLiveData()
    val actions: LiveData<PreachDetailAudioEvent> = mutableActions

    val playerStatus: MutableLiveData<MediaPlayerStatus> = MutableLiveData(MediaPlayerStatus.FREE)
    /**
     * PAUSED, for example, gives ready true, playing false and loading false, while PLAYING gives
     * ready false and playing true.
     */
    val ready = playerStatus.map { it.isReady() }
    val playing = playerStatus.map { it.isPlaying() }
    val loading = playerStatus.map { it.isLoading() }

    fun pause() = mutableActions.postValue(PreachDetailAudioEvent(PreachDetailAudioAction.PAUSE, null))

    fun playManually() {
        autoPlay = false
        play()
    }

    private fun play() = mutableActions.postValue(PreachDetailAudioEvent(PreachDetailAudioAction.PLAY, null))

    fun rewind() = mutableActions.postValue(PreachDetailAudioEvent(PreachDetailAudioAction.REWIND, null))

    /**
     * With a direct audio URL this is always true. Otherwise it becomes true only once the token
     * load reaches Success, and it is false while Idle, Loading or after Error.
     */
    fun isSoundCloudPlayable(): Boolean {
        val isSuccess = state.value is ViewState.Success
        return if (isAudioUrlEmpty()) isSuccess else true
    }

    private fun isAudioUrlEmpty() = audioSource.preach.audioUrl.isNullOrBlank()

    companion object {
        // With a nullable receiver, a null status falls to else and counts as not ready.
        private fun MediaPlayerStatus?.isReady() = when (this) {
            MediaPlayerStatus.FREE,
            MediaPlayerStatus.STOPPED,
            MediaPlayerStatus.PAUSED,
            MediaPlayerStatus.ENDED,
            MediaPlayerStatus.CHANGED_RADIO,
            MediaPlayerStatus.FAIL_PREPARED,
            MediaPlayerStatus.PREPARED -> true
            else -> false
        }

        private fun MediaPlayerStatus?.isPlaying() = this == MediaPlayerStatus.PLAYING

        private fun MediaPlayerStatus?.isLoading() = this == MediaPlayerStatus.LOADING
    }

    // The SoundCloud token is only needed when the preach has no direct audio URL.
    fun loadSoundCloudAccessToken() {
        if (audioSource.preach.audioUrl.isNullOrBlank()) {
            // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. Calling
            // this function again starts another collection.
            viewModelScope.launch {
                // onStart sets Loading before the first token arrives; catch turns an upstream
                // failure into Error instead of failing the coroutine; each emitted token goes to the
                // audio source and becomes Success.
                getUserSoundcloudAccessToken.execute()
                    .onStart { mutableState.value = ViewState.Loading() }
                    .catch { mutableState.value = ViewState.Error(it.toString()) }
                    .collect { audioSource.setToken(it); mutableState.value = ViewState.Success(it) }
            }
        }
    }

    /**
     * Like pause and rewind, it posts an event with a null payload.
     */
    fun forward() =
        mutableActions.postValue(PreachDetailAudioEvent(PreachDetailAudioAction.FORWARD, null))
}
