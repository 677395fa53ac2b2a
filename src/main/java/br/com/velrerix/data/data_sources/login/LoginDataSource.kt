/*
 * Sends the login calls as JSON POSTs through Ktor: email and password for a Session, a code
 * request for a LoginCodeResponse, and retrieveCode, whose reply is never read.
 */
package br.com.velrerix.data.data_sources.login

import br.com.velrerix.data.network.model.login.LoginCodeRequest
import br.com.velrerix.data.network.model.login.LoginCodeResponse
import br.com.velrerix.data.network.model.login.LoginRequest
import br.com.velrerix.data.network.model.login.RetrieveCodeRequest
import entities.Session
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** The API's login calls. */
class LoginDataSource(private val client: HttpClient) {
    suspend fun loginWithEmailAndPassword(email: String, password: String): Session =
        client.post("api/v1/login/") {
            // Without the JSON content type, content negotiation would not pick a serializer for
            // the body.
            contentType(ContentType.Application.Json)
            setBody(LoginRequest(email, password))
        }.body()

    suspend fun loginWithCode(request: LoginCodeRequest): LoginCodeResponse =
        client.post("api/v1/login/code/") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.body()

    /**
     * The response is discarded, so only a thrown exception marks a failure.
     */
    suspend fun retrieveCode(request: RetrieveCodeRequest) {
        client.post("api/v1/login/retrieve_code/") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
    }
}
