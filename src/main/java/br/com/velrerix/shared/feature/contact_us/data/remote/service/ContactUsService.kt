/*
 * Sends contact-support requests as a POST to the relative path api/v1/contact/ through the
 * injected Ktor client.
 */
package br.com.velrerix.shared.feature.contact_us.data.remote.service

import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import request.ContactUsRequest

class ContactUsService(
    private val httpClient: HttpClient,
) {
    /**
     * Suspends until the response body is read as Unit; any exception from the client reaches the
     * caller.
     */
    suspend fun sendContactSupport(contactUs: ContactUsRequest?) {
        httpClient.post("api/v1/contact/") {
            setBody(contactUs)
            applyDefaults()
        }.body<Unit>()
    }
}
