/*
 * Keeps the radio screen's state and connects it to a bound RadioPlayerService. Radios come from
 * the use case into radiosState and, through RadiosCollector, into uiState. Binding the service
 * then either hands that list and position to the player or reads them back from it. User clicks
 * go through onEvent, which logs an analytics action, drives the player and mirrors position
 * changes into uiState, while playerObserver copies status changes in. The bound and initialLoad
 * flags are shared by the bind, rebind, stop and clear paths, and initialLoad decides which branch
 * onServiceConnected takes.
 */
package br.com.velrerix.presentation.home.components.radio

import analytics.AnalyticsEvent
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.extension.updateState
import br.com.velrerix.domain.usecase.home.radio.GetHomeRadiosUseCase
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer
import br.com.velrerix.presentation.home.pro.RadioAdapter
import br.com.velrerix.presentation.service.RadioPlayerService
import entity.RadioEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import player.state.PlayerEvent
import player.state.RadioUiState
import viewstate.ViewState

class RadioViewModel(
    application: Application,
    private val homeRadiosUseCase: GetHomeRadiosUseCase,
) : AndroidViewModel(application) {
    /**
     * Tracks the load lifecycle: Loading when collection starts, Error with the exception message
     * (or an empty string), Success with the list.
     */
    var radiosState: MutableStateFlow<ViewState<List<RadioEntity>>> = MutableStateFlow(ViewState.Idle())

    var uiState: MutableState<RadioUiState> = mutableStateOf(RadioUiState())
    private var player: RadioPlayer? = null

    /**
     * Both position helpers read the current position from uiState.value rather than from the
     * passed state, so at position 2 this yields 3.
     */
    private fun nextPosition(it: RadioUiState): RadioUiState =
        it.copy(selectedRadioPos = uiState.value.selectedRadioPos + 1)

    private fun previousPosition(it: RadioUiState): RadioUiState =
        it.copy(selectedRadioPos = uiState.value.selectedRadioPos - 1)

    private fun setPlayingState(it: RadioUiState): RadioUiState =
        it.copy(mediaPlayerStatus = MediaPlayerStatus.PLAYING)

    private fun selectCurrentPosition(it: RadioUiState): RadioUiState =
        it.copy(selectedRadioPos = player?.selectedRadioPos ?: 0)


    /**
     * With 3 radios, position 1 gives 2 < 3, so true; position 2 gives false. It is also false
     * when the list is empty.
     */
    private val hasNextRadio: Boolean
        get() = if (uiState.value.radios.isNotEmpty()) uiState.value.selectedRadioPos + 1 < uiState.value.radios.size else false

    /**
     * False on an empty list or at position 0.
     */
    private val hasPreviousRadio: Boolean
        get() = if (uiState.value.radios.isNotEmpty()) uiState.value.selectedRadioPos > 0 else false

    /**
     * Registered with the player on connect; each reported status replaces mediaPlayerStatus in
     * uiState.
     */
    val playerObserver: MediaPlayerObserver = object : MediaPlayerObserver {
        override fun onStatusChange(status: MediaPlayerStatus) {
            uiState.updateState { it.copy(mediaPlayerStatus = status) }
        }
    }
    /**
     * Set from bindService's result and used to guard every unbind, so a failed bind is retried by
     * the next bindRadioService call.
     */
    private var bound = false
    /**
     * True means the next connection pushes the view model's list to the player; false means it
     * reads the player's state back.
     */
    private var initialLoad: Boolean = true

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, iBinder: IBinder?) {
            // The cast holds only when the binder is the service's LocalBinder.
            val binder = iBinder as RadioPlayerService.LocalBinder
            player = binder.getService().getPlayer()
            player?.registerObserver(playerObserver)
            bound = true

            // A fresh bind hands the loaded radios to the player; a rebind reads the state back from it
            if (initialLoad) {
                // The list and position are set before prepareRadio so the player prepares the
                // selected radio.
                player?.setRadioList(uiState.value.radios)
                player?.setSelectedRadioPos(uiState.value.selectedRadioPos)
                uiState.updateState { it.copy(mediaPlayerStatus = player?.playerStatus) }
                player?.prepareRadio()
            } else {
                // The list is rebuilt from the player's items with id 0, since only title, image
                // and resource are read back.
                uiState.updateState {
                    it.copy(
                        mediaPlayerStatus = player?.playerStatus,
                        radios = player?.getRadioList()?.map { r -> RadioAdapter(RadioEntity(0, r.title, r.image, r.resource)) } ?: listOf(),
                        selectedRadioPos = player?.selectedRadioPos ?: 0
                    )
                }
            }
        }

        // Clearing player here means the next play click takes the bind path again.
        override fun onServiceDisconnected(arg0: ComponentName?) {
            player?.removeObserver(playerObserver)
            player = null
            bound = false
        }
    }

    fun play() {
        player?.play()
        // Marks PLAYING right away instead of waiting for the observer.
        uiState.updateState { setPlayingState(it) }
    }

    fun refresh() = loadRadios()

    /**
     * The observer is removed even when not bound, and initialLoad is reset so a later bind pushes
     * the list again.
     */
    fun stopRadioService() {
        val app = getApplication<Application>()

        player?.removeObserver(playerObserver)

        if (bound) {
            app.applicationContext.unbindService(serviceConnection)
            // Unbinding alone leaves a started service running, so it is stopped explicitly.
            app.applicationContext.stopService(
                Intent(
                    app.applicationContext,
                    RadioPlayerService::class.java
                )
            )

            player = null
            initialLoad = true
            bound = false
        }
    }

    /**
     * Sends one analytics event in the "radio" category, carrying the action under the key
     * "action".
     */
    fun trackAction(action: String) {
        AnalyticsEvent().apply {
            put("action",  action)
        }.send(getApplication<Application>().applicationContext, EVENT_CATEGORY)
    }

    fun bindRadioService() {
        if (bound) return
        this.getApplication<Application>().applicationContext.also { appContext ->
            Intent(appContext, RadioPlayerService::class.java).also { intent ->
                ContextCompat.startForegroundService(appContext, intent)
                bound = appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                initialLoad = true
            }
        }
    }

    fun refreshSelection() {
        // Falls back to position 0 when there is no player.
        uiState.updateState { selectCurrentPosition(it) }
    }

    /**
     * Unbinds without stopping the service, so playback can continue and rebindIfRunning can
     * reattach later.
     */
    override fun onCleared() {
        player?.removeObserver(playerObserver)
        player = null
        if (bound) getApplication<Application>().applicationContext.unbindService(
            serviceConnection
        )
        initialLoad = true
        bound = false
        super.onCleared()
    }

    fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.PlayClickEvent -> {
                // Without a player, the bind itself prepares the radio on connect; a FREE player
                // is prepared again rather than played.
                if (player == null) {
                    trackAction(TRACK_START)
                    bindRadioService()
                } else {
                    if (player?.playerStatus == MediaPlayerStatus.FREE) {
                        trackAction(TRACK_START)
                        player?.prepareRadio()
                    } else {
                        trackAction(TRACK_PLAY)
                        player?.play()
                    }
                }
            }

            is PlayerEvent.PauseClickEvent -> {
                trackAction(TRACK_PAUSE)
                player?.pause()
            }

            is PlayerEvent.NextClickEvent -> {
                // Bounds are checked against uiState, and the local position is moved in step with
                // the player.
                if (hasNextRadio) {
                    trackAction(TRACK_CHANGE)
                    player?.nextRadio()
                    uiState.updateState { nextPosition(it) }
                }
            }

            is PlayerEvent.PreviousClickEvent -> {
                if (hasPreviousRadio) {
                    trackAction(TRACK_CHANGE)
                    player?.previousRadio()
                    uiState.updateState { previousPosition(it) }
                }
            }
        }
    }

    /**
     * Sets initialLoad to false so the connection adopts the running player's list, position and
     * status instead of overwriting them.
     */
    fun rebindIfRunning() {
        if (RadioPlayerService.isRunning()) {
            val intent = Intent(this.getApplication<Application>().applicationContext, RadioPlayerService::class.java)
            bound = this.getApplication<Application>().applicationContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            initialLoad = false
        }
    }

    fun loadRadios() {
        // Each call starts a new collection in viewModelScope, which is cancelled when the view
        // model is cleared.
        viewModelScope.launch {
            homeRadiosUseCase
                .execute()
                .onStart { radiosState.emit(ViewState.Loading()) }
                .catch { e -> radiosState.emit(ViewState.Error(e.message ?: "")) }
                .collect(RadiosCollector(this@RadioViewModel))

        }
    }

    companion object {
        const val EVENT_CATEGORY = "radio"
        const val TRACK_START = "start"
        const val TRACK_CHANGE = "change"
        const val TRACK_PLAY = "play"
        const val TRACK_PAUSE = "pause"
    }
}
