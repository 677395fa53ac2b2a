/*
 * Serializable bodies for the cell calls: indications, meeting reports and nomenclature pairs. A
 * field without a default must be present in the JSON, or decoding fails.
 */
package br.com.velrerix.data.network.model.cell

import kotlinx.serialization.Serializable

/** A person indicated to a cell: waiting to be started, or a contact the leader follows. */
@Serializable
data class CellIndicationResponse(
    val id: String,
    val cell: Long,
    val status: String,
    val hostName: String,
    val hostPhone: String = "",
    val memberName: String = "",
    val memberPhone: String? = null,
    val address: String? = null,
    val schedule: String? = null,
    val contactCount: Int = 0,
    val option: String? = null,
)

/**
 * Every field is required, and date is sent as a string exactly as given.
 */
@Serializable
data class CellMeetingReportRequest(val cell: Long, val date: String, val attendance: Int, val notes: String)

/**
 * notes is "" when the JSON leaves it out.
 */
@Serializable
data class CellMeetingReportResponse(val id: Long, val cell: Long, val date: String, val attendance: Int, val notes: String = "")

@Serializable
data class NomenclatureResponse(val key: String, val value: String)
