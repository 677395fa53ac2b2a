package kidsreservation

import androidx.annotation.StringRes
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom

/** Why a kid cannot be reserved on the date. */
enum class ReservationWarning(@StringRes val stringRes: Int) {
    BOOKED(R.string.kids_reservation_booked_warning),
    NO_CLASSROOM(R.string.kids_reservation_no_classroom_warning),
}

/** What a kid can take on the date: whether it can be chosen, its classrooms and why not. */
data class KidInfo(val isEnabled: Boolean, val classrooms: List<Classroom>, val warnings: ReservationWarning?)

/** The reservation list's view: the kids chosen, each kid's info and the classroom chosen for it. */
data class ReservationUI(
    val checkedKids: Map<Long?, Boolean>,
    val kidInfo: Map<Long?, KidInfo>,
    val classroomByKid: Map<Long?, Classroom>,
)
