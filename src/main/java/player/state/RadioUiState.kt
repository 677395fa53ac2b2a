/*
 * Holds the radio screen state: a nullable player status starting at FREE, the radio list, and a
 * selected index that is 0 even when the list is empty.
 */
package player.state

import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.Radio

data class RadioUiState(
    val mediaPlayerStatus: MediaPlayerStatus? = MediaPlayerStatus.FREE,
    val radios: List<Radio> = emptyList(),
    val selectedRadioPos: Int = 0,
) {
    override fun toString(): String {
        return "RadioUI(mediaPlayerStatus=$mediaPlayerStatus, radios=$radios, selectedRadioPos=$selectedRadioPos)"
    }
}
