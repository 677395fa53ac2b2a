/*
 * Kids use cases turn screen input into calls on the kids remote data source. Each one wraps a
 * single call in a cold flow that runs when collected and emits one answer. Several build request
 * objects from domain models, choose create or patch by whether an id is null, or reduce a paged
 * response to its items or to a page with Pagination. No state is kept, so the calls can run in
 * any order.
 */
package br.com.velrerix.domain.usecase.kids

import app.checkin.model.CheckIn
import app.checkin.model.CheckInPayload
import app.checkin.model.CheckinBasePayload
import app.checkin.model.Checkout
import app.checkin.model.CheckoutPayload
import app.checkin.model.KidsNotification
import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSource
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.ClassroomChildRequest
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.domain.model.kids.Reservation
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.Pagination

/**
 * Copies the response meta into a Pagination and widens totalCount to Long. For example, offset
 * 20, limit 10 and total 35 give Pagination(20, 10, 35).
 */
private fun PagedListResponse<*>.pagination() = Pagination(meta.offset, meta.limit, meta.totalCount.toLong())

class GetKidsListUseCase(private val dataSource: KidsRemoteDataSource) {
    operator fun invoke(offset: Int, limit: Int): Flow<PagedListResponse<Kid>> = flow { emit(dataSource.getKidsList(offset, limit)) }
}

class GetKidsConfigUseCase(private val dataSource: KidsRemoteDataSource) {
    operator fun invoke(): Flow<KidsConfig> = flow { emit(dataSource.getKidsConfig()) }
}

class GetKidDetailUseCase(private val dataSource: KidsRemoteDataSource) {
    operator fun invoke(id: Long?): Flow<Kid> = flow { emit(dataSource.getKidDetail(id)) }
}

/** Registers a kid (no id) or changes one (with its id). */
class SaveKidUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * A null request id picks createKid, and any other id picks patchKid.
     */
    operator fun invoke(request: KidRequest): Flow<Kid> =
        flow { emit(if (request.id == null) dataSource.createKid(request) else dataSource.patchKid(request)) }
}

/** Adds a guardian to a kid (no guardian id) or changes one. */
class SaveGuardianUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Emits whatever the chosen call answers, typed as Any.
     */
    operator fun invoke(kidId: Long, guardianId: Long?, request: RelativesRequest): Flow<Any> = flow {
        emit(
            if (guardianId == null) {
                dataSource.createGuardian(kidId, request)
            } else {
                // The patch goes by guardian id alone, so kidId is not sent. The request's fields
                // are copied one by one into a GuardianRequest.
                dataSource.patchGuardian(
                    GuardianRequest(guardianId, request.fullName, request.kinship, request.cpf, request.email, request.cellphone),
                )
            },
        )
    }
}

class DefineMainGuardianUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Sends the guardian id wrapped in a RelativesChangeRequest, and the answer is the kid.
     */
    operator fun invoke(kidId: Long, guardianId: Long): Flow<Kid> =
        flow { emit(dataSource.defineMainGuardian(kidId, RelativesChangeRequest(guardianId))) }
}

class DeleteGuardianUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * For a guardian without an id, guardian.id!! throws NullPointerException. The flow then fails
     * when collected, before any call is made.
     */
    operator fun invoke(guardian: Guardian, kidId: Long): Flow<Kid> =
        flow { emit(dataSource.deleteGuardian(kidId, RelativesChangeRequest(guardian.id!!))) }
}

class GetKidAvailableClassroomsUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Only the response items are kept, wrapped in KidAvailableClassrooms.
     */
    fun execute(date: String): Flow<classrooms.KidAvailableClassrooms> =
        flow { emit(classrooms.KidAvailableClassrooms(dataSource.getKidAvailableClassrooms(date).items)) }
}

/** Reserves each kid's classroom; answers the reserved kids' ids. */
class CreateReservationUseCase(private val dataSource: KidsRemoteDataSource) {
    fun execute(reservations: List<Reservation>): Flow<String> = flow {
        // Builds one ClassroomChildRequest per reservation, in list order, and sends them all in a
        // single call.
        val made = dataSource.createReservation(reservations.map { ClassroomChildRequest(it.classroom, it.resourceUri) })
        // The created reservations' ids are joined by commas without spaces, so ids 4 and 9 give
        // "4,9".
        emit(made.joinToString(",") { it.id.toString() })
    }
}

class GetKidsReservationListUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Takes limit before offset but passes offset before limit to the data source.
     * GetKidsListUseCase's invoke takes offset first.
     */
    operator fun invoke(limit: Int, offset: Int, query: String): Flow<paging.KidsListPage> = flow {
        val response = dataSource.getKidsReservationList(offset, limit, query)
        emit(paging.KidsListPage(page = response.items, pagination = response.pagination()))
    }
}

class CancelKidsReservationUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * All ids go in one cancel request, and the flow emits Unit once it returns.
     */
    operator fun invoke(ids: List<Long>): Flow<Unit> = flow { emit(dataSource.cancelKidsReservation(CancelKidReservationRequest(ids))) }
}

/** Checks kids in: each CheckInPayload (classroom, kid) of the list, at the printer whose code is given. */
class CreateCheckInUseCase(private val dataSource: KidsRemoteDataSource) {
    operator fun invoke(payload: CheckinBasePayload): Flow<CheckIn> = flow {
        // filterIsInstance drops every entry of checkinList that is not a CheckInPayload, so other
        // payload kinds are never sent.
        val checkins = payload.checkinList.filterIsInstance<CheckInPayload>().map { ClassroomChildRequest(it.classroomUri, it.childUri) }
        emit(dataSource.createCheckIn(CheckInRequest(payload.printerCode, checkins)))
    }
}

/** The kids checked in on a date (yyyy-MM-dd), a page at a time. */
class GetKidsCheckoutListUseCase(private val dataSource: KidsRemoteDataSource) {
    operator fun invoke(limit: Int, offset: Int, date: String): Flow<paging.KidsListPage> = flow {
        // Uses the same limit and offset swap as the reservation list, but here the page goes into
        // items rather than page.
        val response = dataSource.getKidsCheckoutList(offset, limit, date)
        emit(paging.KidsListPage(items = response.items, pagination = response.pagination()))
    }
}

class CreateCheckoutUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Each payload becomes one ClassroomChildRequest, and all are checked out in one call.
     */
    operator fun invoke(payloads: List<CheckoutPayload>): Flow<Checkout> =
        flow { emit(dataSource.createCheckout(payloads.map { ClassroomChildRequest(it.classroomUri, it.childUri) })) }
}

class GetKidsNotificationsUseCase(private val dataSource: KidsRemoteDataSource) {
    /**
     * Only the items are emitted and the paging meta is dropped, so callers track offsets
     * themselves.
     */
    operator fun invoke(offset: Int, limit: Int): Flow<List<KidsNotification>> =
        flow { emit(dataSource.getKidsNotificationList(offset, limit).items) }
}
