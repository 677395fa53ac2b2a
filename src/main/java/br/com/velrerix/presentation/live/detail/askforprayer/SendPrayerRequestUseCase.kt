/*
 * Posts one prayer request, mapped to its request body, to the prayer request endpoint with the
 * default request setup. It returns nothing and catches nothing, so whatever the client throws
 * reaches the caller.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

import app.prayer.mapper.PrayerRequestMapper
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import prayer.PrayerRequest

/** Sends a prayer request to the church (POST api/v1/prayer_request/). */
class SendPrayerRequestUseCase(private val httpClient: HttpClient, private val mapper: PrayerRequestMapper) {
    suspend fun execute(request: PrayerRequest) {
        httpClient.post("api/v1/prayer_request/") {
            applyDefaults()
            setBody(mapper.map(request))
        }
    }
}
