/*
 * Posts a ShareRequest to the share endpoint and decodes the reply as ShareContent. The reply is
 * wrapped in Result.Success. Any exception from sending or decoding becomes Result.Error, which
 * carries the exception's message and may be null.
 */
package share

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.share.ShareContent
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import sharemodel.ShareRequest

/** Asks the API for the share link of an item. */
class ShareUseCase(private val httpClient: HttpClient) {
    /**
     * The error never propagates, so callers must check the Result for Success or Error.
     */
    suspend fun execute(request: ShareRequest): Result<ShareContent> =
        try {
            Result.Success(
                httpClient.post {
                    url("api/v1/share/")
                    setBody(request)
                    applyDefaults()
                }.body<ShareContent>(),
            )
        } catch (e: Exception) {
            Result.Error(message = e.message)
        }

    /**
     * Lets callers write shareUseCase(request) in place of execute.
     */
    suspend operator fun invoke(request: ShareRequest) = execute(request)
}
