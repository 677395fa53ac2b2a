package feelingmodel

import kotlinx.serialization.Serializable

@Serializable
data class FeelingResponse(val id: Long, val name: String = "", val emoji: String = "")

/** What `can_answer_now` answers: whether a check-in is open now, and the last one sent. */
@Serializable
data class LatestFeelingResponse(val canAnswerNow: Boolean = false, val lastRecord: FeelingRecordResponse? = null)

@Serializable
data class FeelingRecordResponse(val id: Long, val feeling: FeelingResponse)

/** A check-in: the feeling's id, with a testimony and a prayer request when the user adds them. */
@Serializable
data class FeelingRecordRequest(val feeling: Long, val testimony: String? = null, val prayerRequest: String? = null)
