package app.usecase

import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.util.safeApiCall
import br.com.velrerix.domain.model.donation.DonationAccount
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.shared.core.network.extensions.applyDefaults
import br.com.velrerix.shared.core.network.model.paged_list.PagedListResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url

class DonationDataSource(private val httpClient: HttpClient) {
    suspend fun getDonationTypes(search: String): List<DonationType> =
        httpClient.get {
            url("api/v1/donation_type/")
            parameter("limit", 0)
            if (search.isNotEmpty()) parameter("search", search)
            applyDefaults()
        }.body<PagedListResponse<DonationType>>().objects

    /** The account, or null when the church has none. */
    suspend fun getAccount(): DonationAccount? =
        httpClient.get {
            url("api/v1/donation_account/")
            parameter("limit", 1)
            applyDefaults()
        }.body<PagedListResponse<DonationAccount>>().objects.firstOrNull()
}

/** The donation types whose name holds [search] (all of them for ""). */
class GetDonationsOptionsUseCase(private val dataSource: DonationDataSource) {
    suspend operator fun invoke(search: String): Result<List<DonationType>> =
        safeApiCall { Result.Success(dataSource.getDonationTypes(search)) }
}
