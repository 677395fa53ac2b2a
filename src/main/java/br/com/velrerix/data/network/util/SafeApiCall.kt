package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import br.com.velrerix.shared.core.network.apiJson
import io.ktor.client.plugins.ResponseException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

/** Runs an API call; a failure becomes a [Result.Error] of the kind that its HTTP status or cause tells. */
suspend fun <T> safeApiCall(call: suspend () -> Result<T>): Result<T> =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        e.toResultError()
    }

/** Runs an API call that emits into a flow; a failure ends the flow with an [ApiException]. */
suspend fun <T> FlowCollector<T>.safeApiCallWithEmit(call: suspend FlowCollector<T>.() -> Unit) =
    try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        throw ApiException(e.toResultError(), e)
    }

class ApiException(val error: Result.Error, cause: Throwable) : Exception(error.message, cause)

private fun Throwable.toResultError(): Result.Error {
    val status = when (this) {
        is HttpException -> code()
        is ResponseException -> response.status.value
        else -> null
    }
    val type = when (status) {
        null -> if (this is IOException) Result.Error.Type.NETWORK else Result.Error.Type.GENERIC
        401 -> Result.Error.Type.UNAUTHORIZED
        402 -> Result.Error.Type.PAYMENT_REQUIRED
        404 -> Result.Error.Type.NOT_FOUND
        else -> Result.Error.Type.GENERIC
    }
    // The API tells some refusals apart by a code in the body, as {"code": "11051", ...}.
    val code = (this as? HttpException)?.response()?.errorBody()?.string()?.let { body ->
        runCatching { apiJson.parseToJsonElement(body).jsonObject["code"]?.jsonPrimitive?.content }.getOrNull()
    }
    return Result.Error(type, message, code)
}

/** Runs an API call inside a flow; a failure ends the flow with an [ApiException]. */
@JvmName("safeApiCallInFlow")
suspend fun <T> FlowCollector<T>.safeApiCall(call: suspend () -> Unit) = safeApiCallWithEmit { call() }
