/*
 * Declares the check-in operations as flows: sending a feeling, asking whether one can be sent
 * now, loading the catalogue, and adding text to a sent record.
 */
package br.com.velrerix.shared.feature.feeling.domain.repository

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import br.com.velrerix.shared.feature.feeling.domain.model.FeelingRecord
import br.com.velrerix.shared.feature.feeling.domain.model.LatestFeeling
import br.com.velrerix.shared.feature.feeling.domain.model.PrayerRequest
import br.com.velrerix.shared.feature.feeling.domain.model.Testimony
import kotlinx.coroutines.flow.Flow

interface FeelingRepository {
    fun postFeeling(feeling: Feeling): Flow<FeelingRecord>

    fun getLatestFeeling(): Flow<LatestFeeling>

    fun getFeelings(): Flow<List<Feeling>>

    /**
     * Takes a record that postFeeling returned. Either text may be null to leave that part out.
     */
    fun patchFeeling(feelingRecord: FeelingRecord, testimony: Testimony?, prayerRequest: PrayerRequest?): Flow<FeelingRecord>
}
