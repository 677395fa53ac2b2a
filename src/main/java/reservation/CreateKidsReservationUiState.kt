package reservation

import androidx.compose.runtime.mutableStateMapOf
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid

/**
 * The reservation form: the kids on the chosen date, what each can take, and the choices. The
 * choice maps are snapshot maps, so choosing redraws the form.
 */
data class CreateKidsReservationUiState(
    val kids: List<Kid> = emptyList(),
    val selectedDate: String = "",
    val kidsAvailability: MutableMap<Long, KidAvailability> = mutableMapOf(),
    val selectedClassrooms: MutableMap<Long?, Classroom> = mutableStateMapOf(),
    val kidSelection: MutableMap<Long?, Boolean> = mutableStateMapOf(),
)

/** The classrooms a kid can still take on a date and those already booked for it. */
data class KidAvailability(val available: List<Classroom>, val booked: List<Classroom>) {
    fun hasBookedClassrooms() = booked.isNotEmpty()
}
