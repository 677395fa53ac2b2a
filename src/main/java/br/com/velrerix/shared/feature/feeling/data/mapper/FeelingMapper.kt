/*
 * Converts the feeling API's responses into domain models, and domain feelings back into the
 * record request body.
 */
package br.com.velrerix.shared.feature.feeling.data.mapper

import br.com.velrerix.shared.feature.feeling.domain.model.Feeling
import br.com.velrerix.shared.feature.feeling.domain.model.FeelingRecord
import br.com.velrerix.shared.feature.feeling.domain.model.LatestFeeling
import br.com.velrerix.shared.feature.feeling.domain.model.PrayerRequest
import br.com.velrerix.shared.feature.feeling.domain.model.Testimony
import feelingmodel.FeelingRecordRequest
import feelingmodel.FeelingRecordResponse
import feelingmodel.FeelingResponse
import feelingmodel.LatestFeelingResponse

fun FeelingResponse.toFeeling() = Feeling(id = id, name = name, emoji = emoji)

/**
 * A response without a last record maps to a null lastFeeling.
 */
fun LatestFeelingResponse.toLatestFeeling() = LatestFeeling(canAnswerNow = canAnswerNow, lastFeeling = lastRecord?.feeling?.toFeeling())

/**
 * The record keeps only its id and the feeling.
 */
fun FeelingRecordResponse.toRecord() = FeelingRecord(id = id, feeling = feeling.toFeeling())

/**
 * Passes only the feeling's id, leaving the other request fields unset.
 */
fun Feeling.toRequest() = FeelingRecordRequest(feeling = id)

/**
 * A null testimony or prayer request is sent as null, not as empty text.
 */
fun Feeling.toPatchRequest(testimony: Testimony?, prayerRequest: PrayerRequest?) =
    FeelingRecordRequest(feeling = id, testimony = testimony?.description, prayerRequest = prayerRequest?.description)
