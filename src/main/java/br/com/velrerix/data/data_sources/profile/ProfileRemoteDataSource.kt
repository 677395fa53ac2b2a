/*
 * Calls the member profile and account endpoints with Ktor. These read and save the profile, send
 * a contestation, upload a base64 document, unlink the user, set the validated flag, change the
 * email in two steps, list deletion reasons and delete the account. The private json helper marks
 * each body as JSON and sets it, and the private request classes shape what is sent. Calls that
 * return Unit drop the response, so only an exception signals a failure.
 */
package br.com.velrerix.data.data_sources.profile

import account.DeleteAccountRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import profile.ProfileData

/**
 * Defaults let a missing key decode instead of failing, here and in the other response types.
 */
@Serializable
data class ObservationResponse(val id: Int = 0, val message: String = "", val createdAt: String = "")

/**
 * Everything is optional: with no keys it decodes with no id, wasUserValidated false and no
 * observations.
 */
@Serializable
data class MemberProfileResponse(
    val id: Int? = null,
    val fullName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val birthDate: String? = null,
    val wasUserValidated: Boolean = false,
    val observations: List<ObservationResponse> = emptyList(),
)

@Serializable
data class ChatMessageResponse(val id: Int = 0, val observation: String = "", val date: String = "")

@Serializable
data class DeleteAccountReasonResponse(val id: Int = 0, val title: String = "", val hasExtra: Boolean = false)

@Serializable
data class DocumentResponse(val id: Int = 0, val name: String = "")

/**
 * Wraps a single value so it is sent as a one-field JSON object; the next three wrappers do the
 * same.
 */
@Serializable
private data class ContestationRequest(val observation: String)

@Serializable
private data class EmailRequest(val email: String)

@Serializable
private data class TokenRequest(val token: String)

@Serializable
private data class WasUserValidatedRequest(val wasUserValidated: Boolean)

/**
 * content carries the base64 text passed to uploadDocument.
 */
@Serializable
private data class DocumentRequest(val name: String, val contentType: String, val content: String)

/** The signed-in user's member profile, its contestations and documents, and the account's settings. */
class ProfileRemoteDataSource(private val client: HttpClient) {
    suspend fun getMemberProfile(): MemberProfileResponse = client.get("api/v1/member_profile/").body()

    /**
     * Sends ProfileData as JSON and reads back the saved profile.
     */
    suspend fun saveMemberProfile(data: ProfileData): MemberProfileResponse = client.post("api/v1/member_profile/") { json(data) }.body()

    suspend fun sendContestation(observation: String): ChatMessageResponse =
        client.post("api/v1/member_profile/contestation/") { json(ContestationRequest(observation)) }.body()

    suspend fun uploadDocument(name: String, contentType: String, base64: String): DocumentResponse =
        client.post("api/v1/member_profile/document/") { json(DocumentRequest(name, contentType, base64)) }.body()

    suspend fun unlinkUser() {
        // A POST with no body.
        client.post("api/v1/user/unlink/")
    }

    suspend fun updateWasUserValidated(userId: Int, wasUserValidated: Boolean) {
        // PATCHes the user's own resource, e.g. user 5 with true goes to api/v1/user/5/ carrying
        // wasUserValidated true.
        client.patch("api/v1/user/$userId/") { json(WasUserValidatedRequest(wasUserValidated)) }
    }

    /** Asks for the change to [email]; the API sends a token there. */
    suspend fun changeEmail(email: String) {
        client.post("api/v1/user/change_email/") { json(EmailRequest(email)) }
    }

    suspend fun validateToken(token: String) {
        // The second step after changeEmail: sends back the token that step produced.
        client.post("api/v1/user/change_email/validate/") { json(TokenRequest(token)) }
    }

    /**
     * requestCode is sent as a query parameter; the reply is a bare list, not a paged one.
     */
    suspend fun getDeleteAccountReasons(requestCode: Int): List<DeleteAccountReasonResponse> =
        client.get("api/v1/delete_account_reason/") { parameter("request_code", requestCode) }.body()

    suspend fun deleteAccount(request: DeleteAccountRequest) {
        client.post("api/v1/user/delete_account/") { json(request) }
    }

    /**
     * Reified so setBody keeps the body's type for serialization; the JSON content type lets
     * content negotiation pick the serializer.
     */
    private inline fun <reified T> io.ktor.client.request.HttpRequestBuilder.json(body: T) {
        contentType(ContentType.Application.Json)
        setBody(body)
    }
}
