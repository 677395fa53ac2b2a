/*
 * Fetches the feeling module's configuration with a single GET and decodes the body.
 */
package br.com.velrerix.shared.feature.feeling.data.remote.service

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import configuration.FeelingConfiguration
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url

class FeelingConfigurationService(private val httpClient: HttpClient) {
    suspend fun getConfiguration() =
        httpClient
            .get {
                // Relative path, resolved against whatever base the client or applyDefaults sets.
                url("api/v1/feeling_configuration/")
                applyDefaults()
            }.body<FeelingConfiguration>()
}
