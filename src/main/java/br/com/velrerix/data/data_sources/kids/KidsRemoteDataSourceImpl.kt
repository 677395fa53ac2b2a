/*
 * Adapts the KidsService Retrofit calls to the KidsRemoteDataSource interface. Each method
 * forwards its arguments to one service call, adding a fixed fields string where the service takes
 * one, then runs the Response through check and unwraps the body with !!. A non-2xx status becomes
 * an HttpException thrown from check. A successful response with a null body fails at the !! with
 * a NullPointerException. The methods are independent and share only the injected service.
 */
package br.com.velrerix.data.data_sources.kids

import br.com.velrerix.data.network.model.kids.CancelKidReservationRequest
import br.com.velrerix.data.network.model.kids.CheckInRequest
import br.com.velrerix.data.network.model.kids.ClassroomChildRequest
import br.com.velrerix.data.network.model.kids.GuardianRequest
import br.com.velrerix.data.network.model.kids.KidRequest
import br.com.velrerix.data.network.model.kids.RelativesChangeRequest
import br.com.velrerix.data.network.model.kids.RelativesRequest
import br.com.velrerix.data.network.service.KidsService
import retrofit2.HttpException
import retrofit2.Response

class KidsRemoteDataSourceImpl(private val service: KidsService) : KidsRemoteDataSource {
    /**
     * The fields string is sent verbatim, with braced groups naming the attributes of nested
     * objects such as relatives or check_in_active. Any property the result model needs must
     * appear here, or the response will not carry it.
     */
    override suspend fun getKidsList(
        page: Int,
        pageSize: Int
    ) = service.getKids(
        page = page,
        pageSize = pageSize,
        fields = "id,full_name,age,nickname,photo,relatives{id,is_main,full_name},classrooms{title,start,end,min_age,max_age,status},check_in_pending,check_in_active{classroom{title,start,end,min_age,max_age,status},status},can_go_alone"
    ).check().body()!!

    /**
     * No paging or field selection applies here, so the result is whatever the config endpoint
     * returns by default.
     */
    override suspend fun getKidsConfig() = service.getKidsConfig().check().body()!!

    override suspend fun getKidAvailableClassrooms(
        query: String?
    ) = service.getKidAvailableClassrooms(
        query = query,
        fields = "full_name,photo,nickname,classrooms{title,start},booked_classrooms{title,start}"
    ).check().body()!!

    override suspend fun getKidsReservationList(
        page: Int,
        pageSize: Int,
        query: String?
    ) = service.getKidsReservationList(
        page = page,
        pageSize = pageSize,
        query = query,
        fields = "id,child{full_name,nickname,photo},classroom{title,start,end}"
    ).check().body()!!

    override suspend fun getKidsCheckoutList(
        page: Int,
        pageSize: Int,
        query: String?,
    ) = service.getKidsCheckoutList(
        page = page,
        pageSize = pageSize,
        query = query,
        fields = "id,classroom{title,start,end},child{full_name,nickname,photo}"
    ).check().body()!!

    /**
     * detailProfile is always true, and the field list adds guardian contact data, classroom
     * check-in/check-out history and health flags that the list call omits. A null id is passed
     * through to the service unchanged.
     */
    override suspend fun getKidDetail(id: Long?) = service.getKidDetail(
        id = id,
        detailProfile = true,
        fields = "id,full_name,age,nickname,photo,relatives{id,kinship,is_main,full_name,cpf,email,cellphone,member{id,basic_user{photo}}},classroom_history{id,check_in{id,classroom{start,end,title},status,validated_datetime},check_out{id,classroom{start,end,title},status,validated_datetime}},show_photo,observations,special_needs,has_special_needs,food_restrictions,has_food_restrictions,allergies,has_allergies,gender,has_whatsapp,birthday,membership_id,tertiarygroup{name},class_name,can_go_alone"
    ).check().body()!!

    override suspend fun createKid(
        request: KidRequest?
    ) = service.createKid(
        request = request
    ).check().body()!!

    override suspend fun createGuardian(
        id: Long,
        request: RelativesRequest?
    ) = service.createGuardian(
        id = id,
        request = request
    ).check().body()!!

    /**
     * A null request or a request with a null id throws NullPointerException here, before any
     * network call is made. The same id travels both as the path argument and inside the body.
     */
    override suspend fun patchKid(
        request: KidRequest?
    ) = service.patchKid(
        id = request?.id!!,
        request = request
    ).check().body()!!

    /**
     * Same rule as patchKid: the id is read from the request, so a null request or null id fails
     * locally.
     */
    override suspend fun patchGuardian(
        request: GuardianRequest?
    ) = service.patchGuardian(
        id = request?.id!!,
        request = request
    ).check().body()!!

    override suspend fun defineMainGuardian(
        id: Long,
        request: RelativesChangeRequest?
    ) = service.defineMainGuardian(
        id = id,
        request = request
    ).check().body()!!

    override suspend fun deleteGuardian(
        id: Long,
        request: RelativesChangeRequest?
    ) = service.deleteGuardian(
        id = id,
        request = request
    ).check().body()!!

    /**
     * The list is forwarded as-is, so a null or empty list is left to the server to accept or
     * reject.
     */
    override suspend fun createReservation(
        request: List<ClassroomChildRequest>?
    ) = service.createReservation(
        request = request
    ).check().body()!!

    override suspend fun createCheckIn(
        request: CheckInRequest?
    ) = service.createCheckIn(
        request = request
    ).check().body()!!

    override suspend fun createCheckout(
        request: List<ClassroomChildRequest>?
    ) = service.createCheckout(
        request = request
    ).check().body()!!

    override suspend fun cancelKidsReservation(
        request: CancelKidReservationRequest?
    ) = service.cancelKidsReservation(
        request = request
    ).check().body()!!

    /**
     * Unlike the other list calls, no fields selection or query is sent.
     */
    override suspend fun getKidsNotificationList(
        page: Int,
        pageSize: Int
    ) = service.getKidsNotification(
        page = page,
        pageSize = pageSize
    ).check().body()!!

    // Throws HttpException when the response is not successful
    private fun <T> Response<T>.check(): Response<T> {
        // isSuccessful covers status codes 200 to 299, so a 404 or a 500 throws. The HttpException
        // keeps the response, letting callers read the code and error body.
        if (!isSuccessful) {
            throw HttpException(this)
        }
        // Returning the same response lets every caller chain straight into body().
        return this
    }
}
