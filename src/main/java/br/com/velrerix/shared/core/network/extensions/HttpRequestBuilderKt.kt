package br.com.velrerix.shared.core.network.extensions

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** Every call to the church's API sends and accepts JSON. */
fun HttpRequestBuilder.applyDefaults() {
    contentType(ContentType.Application.Json)
}
