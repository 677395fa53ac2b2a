package repository

import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSource
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.CancelKidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckInUseCase
import br.com.velrerix.domain.usecase.kids.CreateCheckoutUseCase
import kotlinx.coroutines.flow.first
import payload.KidsPayload

/** The kids actions by payload: check-in or check-out, a reservation cancelled by id, a kid by its id code. */
class KidsRepository(private val dataSource: KidsRemoteDataSource) {
    suspend fun sendPayload(payload: KidsPayload): Any = when (payload) {
        is KidsPayload.CheckIn -> CreateCheckInUseCase(dataSource)(payload.payload).first()
        is KidsPayload.CheckOut -> CreateCheckoutUseCase(dataSource)(payload.payloads).first()
    }

    suspend fun deleteById(id: Long) = CancelKidsReservationUseCase(dataSource)(listOf(id)).first()

    suspend fun getByCode(code: String?): Kid = dataSource.getKidDetail(code?.toLong())
}
