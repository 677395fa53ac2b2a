package availability

import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.Kid

/** The kids on the chosen date ([items]), which are chosen, and the classrooms chosen for them. */
data class KidsAvailability(
    val kidSelection: Map<Long?, Boolean>,
    val classrooms: List<Classroom>,
    val items: List<Kid>,
)
