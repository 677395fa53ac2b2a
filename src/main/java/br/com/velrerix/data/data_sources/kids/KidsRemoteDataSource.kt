/*
 * Declares, without implementing, the kids ministry operations the app needs. It covers paged
 * lists of kids, reservations, check-outs and notifications, and the ministry's config. It also
 * covers creating and editing kids and guardians, plus reservation, check-in, check-out and
 * cancellation. Several guardian calls return the updated Kid, so a caller can refresh the kid
 * from the reply.
 */
package br.com.velrerix.data.data_sources.kids

import app.checkin.model.CheckIn
import app.checkin.model.Checkout
import app.checkin.model.KidsNotification
import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.ClassroomChildRequest
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.model.kids.KidCheckout
import br.com.velrerix.domain.model.kids.KidsConfig
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import reservation.state.Reservation

/** The kids ministry's API: kids, guardians, classrooms, reservations, check-in and check-out. */
interface KidsRemoteDataSource {
    /**
     * Pages by page number and page size, unlike the offset and limit used by the other data
     * sources here.
     */
    suspend fun getKidsList(page: Int, pageSize: Int): PagedListResponse<Kid>
    suspend fun getKidsConfig(): KidsConfig
    /**
     * Typed as a page of Kid even though it lists available classrooms; query may be null.
     */
    suspend fun getKidAvailableClassrooms(query: String?): PagedListResponse<Kid>
    suspend fun getKidsReservationList(page: Int, pageSize: Int, query: String?): PagedListResponse<Reservation>
    suspend fun getKidsCheckoutList(page: Int, pageSize: Int, query: String?): PagedListResponse<KidCheckout>
    suspend fun getKidDetail(id: Long?): Kid
    suspend fun createKid(request: KidRequest?): Kid
    /**
     * Guardian changes here take the kid's id and return a Kid; the same holds for
     * defineMainGuardian and deleteGuardian.
     */
    suspend fun createGuardian(id: Long, request: RelativesRequest?): Kid
    suspend fun patchKid(request: KidRequest?): Kid
    /**
     * The one guardian call that returns a Guardian rather than the kid.
     */
    suspend fun patchGuardian(request: GuardianRequest?): Guardian
    suspend fun defineMainGuardian(id: Long, request: RelativesChangeRequest?): Kid
    suspend fun deleteGuardian(id: Long, request: RelativesChangeRequest?): Kid
    /**
     * Reservations and check-outs take a list, so several children can go in one call; the request
     * may be null.
     */
    suspend fun createReservation(request: List<ClassroomChildRequest>?): List<Reservation>
    suspend fun createCheckIn(request: CheckInRequest?): CheckIn
    suspend fun createCheckout(request: List<ClassroomChildRequest>?): Checkout
    /**
     * Returns Unit, so only an exception can report a failed cancellation.
     */
    suspend fun cancelKidsReservation(request: CancelKidReservationRequest?): Unit
    suspend fun getKidsNotificationList(page: Int, pageSize: Int): PagedListResponse<KidsNotification>
}
