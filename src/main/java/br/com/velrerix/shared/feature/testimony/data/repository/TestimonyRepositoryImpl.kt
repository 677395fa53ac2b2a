/*
 * Adapts TestimonyService to the TestimonyRepository contract. Each method returns a cold flow
 * that calls the service only when collected, emits one result, and lets service exceptions reach
 * the collector.
 */
package br.com.velrerix.shared.feature.testimony.data.repository

import br.com.velrerix.shared.feature.testimony.data.remote.model.TestimonyResponse
import br.com.velrerix.shared.feature.testimony.data.remote.service.TestimonyService
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.toRequest
import mapper.toTestimony
import model.Testimony
import pagination.map
import paging.PagedList
import repository.TestimonyRepository

internal class TestimonyRepositoryImpl(
    private val service: TestimonyService,
) : TestimonyRepository {
    override fun getTestimonials(
        limit: Int,
        offset: Int,
        filters: List<TestimonyCategory>,
    ): Flow<PagedList<Testimony>> = flow {
        // The categories are joined with commas and lowercased, so an empty list becomes an empty
        // string, which the service then sends as null. Each item is then mapped to a Testimony.
        emit(
            service.getTestimonials(
                limit,
                offset,
                filters.joinToString(",").lowercase(),
            ).map(TestimonyResponse::toTestimony),
        )
    }

    override fun sendTestimony(testimony: Testimony): Flow<Unit> = flow {
        emit(service.sendTestimony(testimony.toRequest()))
    }
}
