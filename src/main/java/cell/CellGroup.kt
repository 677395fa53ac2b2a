package cell

import kotlinx.serialization.Serializable

/** One of the logged user's cells, as api/v1/cell/my_cells/ gives it. */
@Serializable
data class CellGroup(
    val id: Long,
    val imageUrl: String? = null,
    val name: String,
    val address: String? = null,
    val meetingDay: String? = null,
    val leaders: List<CellPerson> = emptyList(),
    val auxiliaries: List<CellPerson> = emptyList(),
    val pendingReportCount: Int = 0,
    val pendingIndicationCount: Int = 0,
    val reportUrl: String? = null,
    val birthdays: List<CellPerson> = emptyList(),
    val newMembers: Int = 0,
)

/** A leader, auxiliary or member of a cell; [date] is a birthday (dd/MM) in the week's list. */
@Serializable
data class CellPerson(val name: String, val date: String? = null)
