/*
 * Fetches the prophetic room password with a GET and decodes the JSON body into PropheticPassword.
 */
package br.com.velrerix.shared.feature.prophetic.data

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import password.PropheticPassword

class PropheticService(private val httpClient: HttpClient) {
    /** The signed-in member's access password of the prophetic room. */
    suspend fun getPassword(): PropheticPassword =
        httpClient.get {
            // Relative path, resolved against whatever base the client or applyDefaults sets.
            url("api/v1/prophetic_room/password/")
            applyDefaults()
        }.body()
}
