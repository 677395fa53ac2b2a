package br.com.velrerix.data.network.util

import br.com.velrerix.shared.core.network.apiJson
import kotlinx.serialization.serializer
import retrofit2.Response

object ResponseParser {
    /** The error body of a failed response read as [type]. */
    fun <T : Any> parse(response: Response<*>, type: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return apiJson.decodeFromString(serializer(type), response.errorBody()?.string().orEmpty().ifEmpty { "{}" }) as T
    }
}
