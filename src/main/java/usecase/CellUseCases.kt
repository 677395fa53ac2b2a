package usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSource
import br.com.velrerix.data.network.model.cell.CellIndicationResponse
import br.com.velrerix.data.network.model.cell.CellMeetingReportRequest
import br.com.velrerix.data.network.util.safeApiCall
import cell.CellGroup
import cellcontact.CellContact
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The logged user's cells. */
class ViewLoggedUserCellListUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(): Flow<List<CellGroup>> = flow { emit(dataSource.getMyCells().objects) }
}

private fun CellIndicationResponse.toCellContact() = CellContact(
    UUID.fromString(id), CellContact.Host(hostName, hostPhone), CellContact.Member(memberName, memberPhone),
    address, schedule, contactCount, option,
)

/** A cell's indications (of all the user's cells for cell 0) in the given state: waiting, or contact. */
private fun CellRemoteDataSource.indications(cellId: Long, status: String) =
    flow { emit(getIndications(cellId.takeIf { it != 0L }, status).objects.map { it.toCellContact() }) }

/** The indications waiting to be started. */
class LoadCellAllIndicationUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(cellId: Long): Flow<List<CellContact>> = dataSource.indications(cellId, "waiting")
}

/** The contacts under way (started indications). */
class LoadCellAllContactUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(cellId: Long): Flow<List<CellContact>> = dataSource.indications(cellId, "contact")
}

private fun CellRemoteDataSource.change(id: UUID, action: String) = flow { emit(changeIndication(id.toString(), action).let { }) }

/** Starts an indication: it becomes a contact. */
class StartIndicationUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(id: UUID): Flow<Unit> = dataSource.change(id, "start")
}

/** Includes a contact in the cell as a member. */
class IncludeMyCellUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(id: UUID): Flow<Unit> = dataSource.change(id, "include")
}

/** Closes a contact that will not join the cell. */
class CloseContactUseCase(private val dataSource: CellRemoteDataSource) {
    fun execute(id: UUID): Flow<Unit> = dataSource.change(id, "close")
}

/** A cell's meeting reports, the latest first. */
class ViewCellMeetingReportListUseCase(private val dataSource: CellRemoteDataSource) {
    suspend fun execute(cellId: Long) = safeApiCall { Result.Success(dataSource.getReports(cellId).objects.sortedByDescending { it.date }) }
}

/** Sends a meeting report (date as yyyy-MM-dd). */
class SendCellMeetingReportUseCase(private val dataSource: CellRemoteDataSource) {
    suspend fun execute(cellId: Long, date: String, attendance: Int, notes: String) =
        safeApiCall { Result.Success(dataSource.sendReport(CellMeetingReportRequest(cellId, date, attendance, notes))) }
}

/** The material of a cell's meetings. */
class ViewMaterialCellListUseCase(private val dataSource: CellRemoteDataSource) {
    suspend fun execute(cellId: Long) = safeApiCall { Result.Success(dataSource.getMaterials(cellId).objects) }
}

/** One material, by its resource URI. */
class ViewMaterialCellMaterialUseCase(private val dataSource: CellRemoteDataSource) {
    suspend fun execute(resourceUri: String) = safeApiCall { Result.Success(dataSource.getMaterial(resourceUri)) }
}
