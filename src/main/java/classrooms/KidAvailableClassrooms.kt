package classrooms

import br.com.velrerix.domain.model.kids.Kid

/** The kids with the classrooms they can take (and the ones already booked) on a date. */
data class KidAvailableClassrooms(val kids: List<Kid>)
