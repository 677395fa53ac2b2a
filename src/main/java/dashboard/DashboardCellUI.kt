/*
 * Holds the dashboard's view of one cell as plain data, built elsewhere and read by the UI. A
 * second set of getters exposes the same fields under other names. Two objects supply the
 * nomenclature keys that the dashboard's texts are looked up by.
 */
package dashboard

import cell.CellPerson

/** A cell as the dashboard shows it: its counts, with their texts, and the meeting material's state. */
data class DashboardCellUI(
    val id: Long,
    val imgUrl: String?,
    val name: String,
    val address: String?,
    val meetingDay: String?,
    val lastMeetingReportCount: Int,
    val lastIndicationReportCount: Int,
    val lastMeetingReportHint: String,
    val lastIndicationReportHint: String,
    val meetingReport: String,
    val leaders: String,
    val auxiliaries: String,
    val reportExists: Boolean,
    val reportName: String,
    val reportUrl: String?,
    val indicationsName: String,
    val nomenclature: String,
    val birthdayFeastCount: Int,
    val birthdayHint: String,
    val newMembers: Int,
    val birthdays: List<CellPerson> = emptyList(),
) {
    /**
     * These getters only alias the constructor fields and store nothing. For example, reportsCount
     * reads lastMeetingReportCount and hasMaterial reads reportExists. Changing a constructor
     * field therefore changes both names.
     */
    val imageUrl get() = imgUrl
    val indicationsCount get() = lastIndicationReportCount
    val indicationsDescription get() = lastIndicationReportHint
    val reportsCount get() = lastMeetingReportCount
    val reportsDescription get() = lastMeetingReportHint
    val hasMaterial get() = reportExists
    val materialTitle get() = reportName
    val birthdaysCount get() = birthdayFeastCount
    val birthdaysDescription get() = birthdayHint
}

/** The nomenclature keys of the dashboard's texts. */
object Nomenclatures {
    /**
     * Each key is a fixed string that selects a text. missingReportFileKey is the one paired with
     * reportFileKey for a cell without a report.
     */
    fun leadersKey() = "leaders"
    fun auxiliariesKey() = "auxiliaries"
    fun reportFileKey() = "report_file"
    fun missingReportFileKey() = "missing_report_file"
    fun indicationsKey() = "indications"
    fun cellNomenclatureKey() = nomenclature.cellNomenclatureKey()
    fun subtitleKey() = "cell_subtitle"
}

/**
 * Kept apart from Nomenclatures, it holds only the cell title key.
 */
object NomenclatureKeys {
    fun titleKey() = "cell_title"
}
