/*
 * Shows a live video banner on the home screen. ICHomeLive collects the view model's UI state,
 * passes each new state to the caller, and draws the player only when the state is Success. ICLive
 * hosts an embedded YouTube player through LivePlayerView and keeps the player, its readiness and
 * its visibility in remembered state that the listener callbacks set. Once the player is ready,
 * ICLive overlays a live label, a mute toggle and a tap target that opens LiveHomeActivity. On
 * resume the stored player plays again, and a player error hides the whole banner.
 */
package br.com.velrerix.presentation.home.components.banner.components

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.home.components.live.HomeLiveViewModel
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.youtube.VelreRixPlayerView
import br.com.velrerix.uids.widgets.card.DSCard
import br.com.velrerix.R
import label.DSLabel
import label.LabelStyle
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import model.HomeLiveModel
import org.koin.compose.viewmodel.koinViewModel
import viewstate.ViewState
import theme.AppTheme

@Composable
fun ICHomeLive(
    modifier: Modifier = Modifier,
    viewModel: HomeLiveViewModel = koinViewModel<HomeLiveViewModel>(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    val homeLiveState = viewModel.uiState.collectAsState().value

    // Keyed on the flag, so this runs on first composition and on each change, but it reloads only
    // when the flag is true, never when it drops back to false.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) viewModel.reloadLive()
    }

    // Keyed on the state value, so the caller hears of the initial state and of each distinct
    // state after it.
    LaunchedEffect(homeLiveState) {
        onStateChange(homeLiveState)
    }

    // Idle, Loading, Empty and Error draw nothing; Success takes its model from liveState, not
    // from the Success state itself.
    when (homeLiveState) {
        is ViewState.Idle, is ViewState.Loading, is ViewState.Empty -> Unit
        is ViewState.Success -> ICLive(
            modifier = modifier,
            liveModel = viewModel.liveState.value,
        )
        is ViewState.Error -> Unit
    }
}

@Composable
private fun ICLive(
    modifier: Modifier = Modifier,
    liveModel: HomeLiveModel?,
) {
    // This state lives in ICLive's composition, so it resets when ICLive leaves composition, such
    // as when the state moves away from Success.
    var player by remember { mutableStateOf<YouTubePlayer?>(null) }
    var isReady by remember { mutableStateOf(false) }
    var isVisible by remember { mutableStateOf(true) }

    // Needs an Activity context, because the cast fails otherwise and the activity is what
    // LiveHomeActivity.start receives.
    val context = LocalContext.current as Activity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Before onReady the player is still null, so a resume at that point does nothing.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, lifecycleOwner) {
        player?.play()
    }

    // Nothing sets this back to true, so after one player error the banner stays gone for the life
    // of this composition.
    if (isVisible) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.large)
                .aspectRatio(16f / 9f),
        ) {
            LivePlayerView(
                modifier = Modifier.fillMaxSize(),
                videoId = liveModel?.id ?: "",
                lifecycle = lifecycleOwner.lifecycle,
                onReady = { youtubePlayer ->
                    isReady = true
                    player = youtubePlayer
                },
                onError = {
                    isVisible = false
                },
            )

            // The overlay, with its tap target, label and mute button, appears only after onReady
            // has stored a player.
            if (isReady) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(AppTheme.dimensions.medium)
                        .clickable { LiveHomeActivity.start(context) },
                ) {
                    LiveLabel(modifier = Modifier.align(Alignment.TopStart))

                    // Starts true to match the player being created muted in LivePlayerView.
                    var isMuted by remember { mutableStateOf(true) }

                    MuteButton(
                        modifier = Modifier.align(Alignment.TopEnd),
                        onClick = {
                            // Switches the player's sound according to the current muted flag, then flips the flag
                            player?.let { youTubePlayer ->
                                if (isMuted) {
                                    youTubePlayer.unMute()
                                } else {
                                    youTubePlayer.mute()
                                }
                            }
                            isMuted = !isMuted
                        },
                        isMuted = isMuted,
                    )
                }
            }
        }
    }
}

@Composable
internal fun LiveLabel(
    modifier: Modifier = Modifier,
) {
    DSLabel(
        modifier = modifier.scale(0.8f),
        style = LabelStyle.DARK,
        label = stringResource(StringResources.label_live),
        color = Color.Black,
        borderColor = Color.Transparent,
    )
}

@Composable
private fun LivePlayerView(
    modifier: Modifier = Modifier,
    videoId: String,
    lifecycle: Lifecycle,
    onReady: (YouTubePlayer) -> Unit,
    onError: () -> Unit,
) {
    // The factory runs once per view, so the videoId it captures is fixed and a later change does
    // not reinitialise the player; update calls play on every recomposition.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            VelreRixPlayerView(context).apply {
                // Autoplay and mute are set before initialize, and the mute matches the isMuted
                // flag starting as true.
                enableFullscreen = false
                enableRelatedVideos = false
                enableWebBasedView = false
                autoPlay = true
                muted = true

                initialize(
                    videoId = videoId,
                    startTime = 0f,
                    lifecycle = lifecycle,
                    playerEventListener = PlayerEventListener(
                        onReadyCallback = onReady,
                        onErrorCallback = onError,
                    ),
                )
            }
        },
        update = { view ->
            view.youTubePlayer?.play()
        },
    )
}

@Composable
private fun MuteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    isMuted: Boolean,
) {
    DSCard(
        modifier = modifier.size(30.dp),
        shape = AppTheme.shapes.circle,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable { onClick() },
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                modifier = Modifier.size(12.dp),
                painter = painterResource(
                    if (isMuted) R.drawable.ic_ds_volume_mute else R.drawable.ic_ds_volume_max,
                ),
                contentDescription = null,
                tint = AppTheme.colors.background,
            )
        }
    }
}
