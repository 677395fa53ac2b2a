/*
 * Holds reusable Compose content for the home radio player as lambdas stored in one singleton
 * object: a loading placeholder, four 24 dp transport icons, and three previews that render
 * HomeRadioView with a fixed two-station RadioUiState in the paused, playing and loading states.
 * Because each value is a property of an object, every lambda is built once when the object is
 * first used, and the same instance is handed to each caller on every recomposition. The previews
 * share selectedRadioPos 0 and a no-op event handler held in remember, so tapping their controls
 * changes nothing. The lambdas share no mutable state and can be invoked in any order.
 */
package br.com.velrerix.presentation.home.components.radio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.home.pro.RadioAdapter
import skeleton.SkeletonBox as LoadingPlaceholder
import player.state.PlayerEvent
import player.state.RadioUiState
import entity.RadioEntity
import theme.AppTheme

@Suppress("ktlint")
object HomeRadioSingletons {

    /**
     * Draws a single 48 dp tall placeholder bar that stretches to whatever width the parent gives
     * it; the width comes from the caller's layout, while the height stays fixed regardless of
     * content.
     */
    internal val loadingContent: @Composable () -> Unit = {
        LoadingPlaceholder(
            modifier =
                Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
        )
    }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, so any
     * spoken label for the skip-back action has to come from the element that wraps it. With no
     * tint argument, Icon uses the current LocalContentColor, so the color follows the surrounding
     * content.
     */
    internal val skipBackIcon: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = R.drawable.ic_ds_skip_back,
                ),
            contentDescription = null,
            modifier =
                Modifier.size(24.dp),
        )
    }

    /**
     * Like the skip icons, this one passes no tint and so takes LocalContentColor from its
     * surroundings; only the play icon is forced to the theme's primary color, so switching
     * between pause and play also changes the icon's color.
     */
    internal val pauseIcon: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = R.drawable.ic_ds_pause_circle,
                ),
            contentDescription = null,
            modifier =
                Modifier.size(24.dp),
        )
    }

    /**
     * AppTheme.colors.primary is read inside the composable lambda rather than captured when the
     * object is created, so the tint follows whichever theme is active at the point where the icon
     * is composed.
     */
    internal val playIcon: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = R.drawable.ic_ds_play_circle,
                ),
            contentDescription = null,
            modifier =
                Modifier.size(24.dp),
            tint = AppTheme.colors.primary,
        )
    }

    /**
     * Mirrors skipBackIcon in size, decorative null description and default tint, so the two skip
     * buttons look alike on either side of the play/pause control.
     */
    internal val skipForwardIcon: @Composable () -> Unit = {
        Icon(
            painter =
                painterResource(
                    id = R.drawable.ic_ds_skip_forward,
                ),
            contentDescription = null,
            modifier =
                Modifier.size(24.dp),
        )
    }

    // Preview content: sample radios with the player paused
    internal val pausedPreview: @Composable () -> Unit = {
        HomeRadioView(
            radioUI =
                RadioUiState(
                    mediaPlayerStatus = MediaPlayerStatus.PAUSED,
                    radios =
                        listOf(
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 0,
                                        title = "Radio nome longo teste layout no ambiente staging versão release",
                                        null,
                                        null,
                                    ),
                            ),
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 1,
                                        title = "Radio 2",
                                        null,
                                        null,
                                    ),
                            ),
                        ),
                    selectedRadioPos = 0,
                ),
            onEvent =
                remember<(PlayerEvent) -> Unit> {
                    { }
                },
        )
    }

    // Preview content: sample radios with the player playing
    internal val playingPreview: @Composable () -> Unit = {
        HomeRadioView(
            radioUI =
                RadioUiState(
                    mediaPlayerStatus = MediaPlayerStatus.PLAYING,
                    radios =
                        listOf(
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 0,
                                        title = "Radio 1",
                                        null,
                                        null,
                                    ),
                            ),
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 1,
                                        title = "Radio 2",
                                        null,
                                        null,
                                    ),
                            ),
                        ),
                    selectedRadioPos = 0,
                ),
            onEvent =
                remember<(PlayerEvent) -> Unit> {
                    { }
                },
        )
    }

    // Preview content: sample radios with the player loading
    internal val loadingPreview: @Composable () -> Unit = {
        HomeRadioView(
            radioUI =
                RadioUiState(
                    mediaPlayerStatus = MediaPlayerStatus.LOADING,
                    radios =
                        listOf(
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 0,
                                        title = "Radio 1",
                                        null,
                                        null,
                                    ),
                            ),
                            RadioAdapter(
                                entity =
                                    RadioEntity(
                                        id = 1,
                                        title = "Radio 2",
                                        null,
                                        null,
                                    ),
                            ),
                        ),
                    selectedRadioPos = 0,
                ),
            onEvent =
                remember<(PlayerEvent) -> Unit> {
                    { }
                },
        )
    }

}
