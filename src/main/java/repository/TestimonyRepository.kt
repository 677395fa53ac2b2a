package repository

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import kotlinx.coroutines.flow.Flow
import model.Testimony
import paging.PagedList

interface TestimonyRepository {
    /** The latest testimonies first, only of [filters] when some are given. */
    fun getTestimonials(limit: Int, offset: Int, filters: List<TestimonyCategory>): Flow<PagedList<Testimony>>

    fun sendTestimony(testimony: Testimony): Flow<Unit>
}
