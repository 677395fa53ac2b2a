/*
 * Keeps reservations in a Compose snapshot list, so adding or removing items is seen by the
 * composables that read it.
 */
package reservation.state

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class ReservationUiState(
    val reservations: SnapshotStateList<Reservation> = mutableStateListOf(),
) {
    override fun toString(): String {
        return "ReservationUI(reservations=$reservations)"
    }
}
