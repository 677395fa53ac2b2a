/*
 * Bridges the feeling domain to a remote service and a local store. Each method returns a cold
 * flow that makes its call on every collection and emits one mapped result. Mapper extensions turn
 * domain models into requests, and responses back into domain records. No flow catches errors, so
 * a failing call ends the flow with its exception.
 */
package br.com.velrerix.shared.feature.feeling.data.repository

import br.com.velrerix.shared.feature.feeling.data.local.FeelingLocalStorage
import br.com.velrerix.shared.feature.feeling.data.mapper.toFeeling
import br.com.velrerix.shared.feature.feeling.data.mapper.toLatestFeeling
import br.com.velrerix.shared.feature.feeling.data.mapper.toPatchRequest
import br.com.velrerix.shared.feature.feeling.data.mapper.toRecord
import br.com.velrerix.shared.feature.feeling.data.mapper.toRequest
import br.com.velrerix.shared.feature.feeling.data.remote.service.FeelingService
import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import br.com.velrerix.shared.feature.feeling.domain.model.FeelingRecord
import br.com.velrerix.shared.feature.feeling.domain.model.LatestFeeling
import br.com.velrerix.shared.feature.feeling.domain.model.PrayerRequest
import br.com.velrerix.shared.feature.feeling.domain.model.Testimony
import br.com.velrerix.shared.feature.feeling.domain.repository.FeelingRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FeelingRepositoryImpl(
    private val service: FeelingService,
    private val localStorage: FeelingLocalStorage,
) : FeelingRepository {
    override fun postFeeling(feeling: Feeling): Flow<FeelingRecord> = flow {
        val response = service.postFeeling(feeling.toRequest())
        emit(response.toRecord())
    }

    override fun getLatestFeeling(): Flow<LatestFeeling> = flow {
        val response = service.getLatestFeeling()
        emit(response.toLatestFeeling())
    }

    override fun getFeelings(): Flow<List<Feeling>> = flow {
        // Stored data wins whenever the store holds anything, and the service is reached only when
        // the store is empty. The fetched list is emitted as is, and this method never writes it
        // into the local storage.
        if (!localStorage.isEmpty()) {
            val feelings = localStorage.getFeelings()
            emit(feelings)
        } else {
            val response = service.getFeelings()
            val feelings = response.items.map { it.toFeeling() }
            localStorage.clear()
            emit(feelings)
        }
    }

    override fun patchFeeling(
        feelingRecord: FeelingRecord,
        testimony: Testimony?,
        prayerRequest: PrayerRequest?,
    ): Flow<FeelingRecord> = flow {
        // The record's id picks the target, while its feeling plus the optional testimony and
        // prayer request form the patch body.
        val response = service.patchFeeling(
            id = feelingRecord.id,
            feelingRecord = feelingRecord.feeling.toPatchRequest(testimony, prayerRequest),
        )
        emit(response.toRecord())
    }
}
