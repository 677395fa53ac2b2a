/*
 * Renders a radio player card and connects it to a view model. ICHomeRadio collects the list's
 * load state and the player UI state. It passes load-state changes up to the caller, loads radios
 * on first composition and reloads on refresh. It also reacts to player status changes by playing,
 * stopping the service, refreshing the selection or showing an error toast. While the list loads
 * it may show a placeholder card; on success, HomeRadioView uses ConstraintLayout to place the
 * current radio's title beside the previous, play/pause and next controls. Every control tap
 * becomes a PlayerEvent sent to the view model's onEvent.
 */
package br.com.velrerix.presentation.home.components.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import playericons.Pause
import androidx.compose.material.icons.filled.PlayArrow
import playericons.SkipNext
import playericons.SkipPrevious
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import br.com.velrerix.R
import br.com.velrerix.common.extension.showShortToast
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.uids.widgets.card.Card

import designsystem.R as DesignSystemR

import extensions.enableElevation

import org.koin.compose.viewmodel.koinViewModel

import player.state.PlayerEvent
import player.state.RadioUiState

import config.AppConfig

import viewstate.ViewState

import theme.AppTheme

/**
 * Shows an audio icon followed by the radio title. The weighted title takes all remaining row
 * width, so long names ellipsize after two lines instead of pushing the icon out.
 */
@Composable
private fun RadioLabel(
    modifier: Modifier = Modifier,
    text: String,
) {
    // No end padding is applied because the row ends where the controllers begin.
    Row(
        modifier = modifier
            .padding(
                start = AppTheme.dimensions.spaceExtraSmall,
                top = AppTheme.dimensions.spaceExtraSmall,
                bottom = AppTheme.dimensions.spaceExtraSmall,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spaceTiny),
    ) {
        // Decorative only, so a null content description keeps screen readers from announcing it.
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_ds_audio),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.textPrimary,
        )

        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.type.label.bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Lays out previous, a status-dependent center control and next. Each tap is translated into a
 * single PlayerEvent, and this function changes no state itself.
 */
@Composable
internal fun RadioControllers(
    modifier: Modifier = Modifier,
    radioUI: RadioUiState,
    onEvent: (PlayerEvent) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // Previous is enabled only when a radio exists before the selection and the player is not
        // loading. For example, selectedRadioPos 0 disables it. Elevation is also turned off while
        // loading.
        IconButton(
            modifier = Modifier.enableElevation(radioUI.mediaPlayerStatus != MediaPlayerStatus.LOADING),
            onClick = {
                onEvent(PlayerEvent.PreviousClickEvent)
            },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.colors.textPrimary,
                disabledContentColor = AppTheme.colors.disabled,
            ),
            enabled = radioUI.selectedRadioPos > 0 && radioUI.mediaPlayerStatus != MediaPlayerStatus.LOADING,
        ) {
            Icon(
                imageVector = Icons.Filled.SkipPrevious,
                contentDescription = null,
            )
        }

        // The center slot shows a non-clickable spinner while LOADING, so no play or pause can be
        // sent mid-load. It shows pause while PLAYING and play for every other status.
        when (radioUI.mediaPlayerStatus) {
            MediaPlayerStatus.LOADING -> {
                // 12dp of padding around a 24dp spinner gives a 48dp slot, which keeps the side
                // buttons roughly in place when the status switches.
                Box(
                    modifier = Modifier.padding(12.dp),
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp)
                            .align(Alignment.Center),
                        strokeWidth = AppTheme.dimensions.strokeWidth,
                    )
                }
            }

            MediaPlayerStatus.PLAYING -> {
                IconButton(
                    onClick = {
                        onEvent(PlayerEvent.PauseClickEvent)
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = AppTheme.colors.red,
                        disabledContentColor = AppTheme.colors.disabled,
                    ),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Pause,
                        contentDescription = null,
                    )
                }
            }

            else -> {
                IconButton(
                    onClick = {
                        onEvent(PlayerEvent.PlayClickEvent)
                    },
                    colors = IconButtonDefaults.iconButtonColors(
                        contentColor = AppTheme.colors.red,
                        disabledContentColor = AppTheme.colors.disabled,
                    ),
                ) {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null,
                    )
                }
            }
        }

        // Next is enabled only when the selection is before the last index and the player is not
        // loading. With 3 radios and selectedRadioPos 2, the check 2 < 2 is false, so it is
        // disabled.
        IconButton(
            modifier = Modifier.enableElevation(radioUI.mediaPlayerStatus != MediaPlayerStatus.LOADING),
            onClick = {
                onEvent(PlayerEvent.NextClickEvent)
            },
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.colors.textPrimary,
                disabledContentColor = AppTheme.colors.disabled,
            ),
            enabled = radioUI.selectedRadioPos < radioUI.radios.size - 1 && radioUI.mediaPlayerStatus != MediaPlayerStatus.LOADING,
        ) {
            Icon(
                imageVector = Icons.Filled.SkipNext,
                contentDescription = null,
            )
        }
    }
}

/**
 * The loading placeholder is an empty 48dp-tall card, drawn only when the config settings flag is
 * enabled. Otherwise nothing shows while loading.
 */
@Composable
internal fun HomeRadioSkeleton(modifier: Modifier = Modifier) {
    if (AppConfig.getInstance().settings.isEnabled) {
        Card(modifier = modifier) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
            )
        }
    }
}

/**
 * Draws nothing for an empty list. Otherwise it indexes radios with selectedRadioPos, so that
 * position must be in bounds whenever the list is non-empty.
 */
@Composable
internal fun HomeRadioView(
    modifier: Modifier = Modifier,
    radioUI: RadioUiState,
    onEvent: (PlayerEvent) -> Unit,
) {
    if (radioUI.radios.isNotEmpty()) {
        Card(modifier = modifier) {
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Because the title ends at the controllers' start, the controllers keep their
                // natural width at the trailing edge and the title fills the rest.
                val (
                    titleRef,
                    controllersRef,
                ) = createRefs()

                RadioLabel(
                    modifier = Modifier.constrainAs(titleRef, HomeRadioTitleConstraints(controllersRef)),
                    text = radioUI.radios[radioUI.selectedRadioPos].title,
                )

                RadioControllers(
                    modifier = Modifier.constrainAs(controllersRef, HomeRadioIconConstraints),
                    radioUI = radioUI,
                    onEvent = onEvent,
                )
            }
        }
    }
}

/**
 * The caller learns the list load state through onStateChange and triggers reloads through
 * isRefreshing. The view model defaults to one obtained from Koin.
 */
@Composable
internal fun ICHomeRadio(
    modifier: Modifier = Modifier,
    viewModel: RadioViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    val radiosState by viewModel.radiosState.collectAsState()

    // This effect reruns whenever isRefreshing changes, but refresh is called only when it becomes
    // true. A value that stays true does not refresh again.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing) {
            viewModel.refresh()
        }
    }

    // Reports each new load state to the caller, including the first one collected.
    LaunchedEffect(radiosState) {
        onStateChange(radiosState)
    }

    val context = LocalContext.current
    val radioUI = viewModel.uiState.value

    // Runs once when this enters composition: it rebinds first, then loads the radios. Leaving and
    // re-entering composition runs both steps again.
    LaunchedEffect(Unit) {
        viewModel.rebindIfRunning()
        viewModel.loadRadios()
    }

    // PREPARED starts playback, STOPPED stops the service, CHANGED_RADIO refreshes the selection
    // and FAIL_PREPARED shows a short error toast. Because the effect is keyed on the status, an
    // unchanged status does not rerun it.
    LaunchedEffect(radioUI.mediaPlayerStatus) {
        when (radioUI.mediaPlayerStatus) {
            MediaPlayerStatus.PREPARED -> {
                viewModel.play()
            }

            MediaPlayerStatus.STOPPED -> {
                viewModel.stopRadioService()
            }

            MediaPlayerStatus.CHANGED_RADIO -> {
                viewModel.refreshSelection()
            }

            MediaPlayerStatus.FAIL_PREPARED -> {
                context.showShortToast(context.getString(R.string.remote_view_radio_player_error))
            }

            else -> Unit
        }
    }

    // Error, Idle and Empty render nothing and leave any reaction to the caller through
    // onStateChange. Loading shows the skeleton, and only Success shows the player.
    when (radiosState) {
        is ViewState.Loading -> HomeRadioSkeleton(modifier)
        is ViewState.Error -> Unit
        is ViewState.Idle, is ViewState.Empty -> Unit
        is ViewState.Success -> {
            // Control taps go straight to the view model's onEvent.
            HomeRadioView(
                modifier = modifier,
                radioUI = radioUI,
                onEvent = viewModel::onEvent,
            )
        }
    }
}
