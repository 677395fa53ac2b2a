package br.com.velrerix.shared.core.network.extensions

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.contentType

/** Every call to the church's API sends and accepts JSON. */
fun HttpRequestBuilder.applyDefaults() {
    contentType(ContentType.Application.Json)
}

/** Adds each pair as a query parameter, leaving out the ones whose value is null. */
fun HttpRequestBuilder.addQueryParameters(vararg parameters: Pair<String, Any?>) {
    parameters.forEach { (name, value) -> if (value != null) parameter(name, value) }
}
