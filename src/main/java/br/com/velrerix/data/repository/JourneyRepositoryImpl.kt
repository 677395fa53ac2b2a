/*
 * Exposes journey-trail operations as cold flows, where each method builds at most one request,
 * makes one JourneyRemoteDataSource call inside apiCall, and emits its result once. List responses
 * are unwrapped from their objects field and mapped item by item through JourneyMapper. Starting a
 * trail plan and fetching a trail's detail both go through toJourneyTrailDetail. Abandon and
 * complete-step results are emitted as the data source returns them, without mapping.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.network.model.journey.AbandonJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.CompletedJourneyTrailRequest
import br.com.velrerix.data.network.model.journey.JourneyTrailRoutRequest
import br.com.velrerix.data.network.util.apiCall
import domain.JourneyRepository
import kotlinx.coroutines.flow.flow
import mapper.JourneyMapper

class JourneyRepositoryImpl(
    private val journeyRemoteDataSource: JourneyRemoteDataSource
) : JourneyRepository {

    /**
     * Nothing reaches the data source until the flow is collected, and each new collection repeats
     * the request.
     */
    override fun getJourneyTrail(limit: Int) = flow {
        apiCall {
            emit(
                journeyRemoteDataSource
                    .getJourneyTrail(limit)
                    .objects
                    .map { JourneyMapper.toJourneyTrail(it) }
            )
        }
    }

    /**
     * search is passed through unchanged, so a null search reaches the data source as null.
     */
    override fun getAvailableJourneyTrail(limit: Int, search: String?) = flow {
        apiCall {
            emit(
                journeyRemoteDataSource
                    .getAvailableJourneyTrail(limit = limit, search = search)
                    .objects
                    .map { JourneyMapper.toAvailableJourneyTrail(it) }
            )
        }
    }

    override fun startJourneyTrailPlan(trail: String) = flow {
        apiCall {
            // The plan response maps to the same detail model as getJourneyTrailDetail, so callers
            // get one shape from both.
            val request = JourneyTrailRoutRequest(trail = trail)
            emit(
                JourneyMapper.toJourneyTrailDetail(journeyRemoteDataSource.startJourneyTrailPlan(request))
            )
        }
    }

    override fun abandonJourneyTrail(trailId: Long, abandonTrail: Boolean) = flow {
        apiCall {
            val request = AbandonJourneyTrailRequest(abandonTrail = abandonTrail)
            emit(journeyRemoteDataSource.abandonJourneyTrail(trailId = trailId, request = request))
        }
    }

    override fun completeStepJourneyTrail(stepConnectionsId: Long, isCompleted: Boolean) = flow {
        apiCall {
            // isCompleted becomes the request's completed flag for the step connection named by
            // stepConnectionsId.
            val request = CompletedJourneyTrailRequest(completed = isCompleted)
            emit(journeyRemoteDataSource.completeStepJourneyTrail(stepConnectionsId = stepConnectionsId, request = request))
        }
    }

    override fun getJourneyTrailDetail(trailId: Long) = flow {
        apiCall {
            emit(
                JourneyMapper.toJourneyTrailDetail(
                    journeyRemoteDataSource.getJourneyTrailDetail(trailId = trailId)
                )
            )
        }
    }
}
