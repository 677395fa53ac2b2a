/*
 * Declares the journey trail operations, each returned as a Flow: listing the user's and the
 * available trails, starting or abandoning one, completing a step and loading a trail's detail.
 */
package domain

import kotlinx.coroutines.flow.Flow
import model.MyJourneyTrail
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import model.JourneyTrailDetail

interface JourneyRepository {
    fun getJourneyTrail(limit: Int): Flow<List<MyJourneyTrail>>

    fun getAvailableJourneyTrail(limit: Int, search: String?): Flow<List<AvailableJourneyTrail>>

    fun startJourneyTrailPlan(trail: String): Flow<JourneyTrailDetail>

    fun abandonJourneyTrail(trailId: Long, abandonTrail: Boolean): Flow<Unit>

    fun completeStepJourneyTrail(stepConnectionsId: Long, isCompleted: Boolean): Flow<Unit>

    fun getJourneyTrailDetail(trailId: Long): Flow<JourneyTrailDetail>
}
