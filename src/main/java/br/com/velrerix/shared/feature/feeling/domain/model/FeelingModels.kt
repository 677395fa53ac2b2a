package br.com.velrerix.shared.feature.feeling.domain.model

import kotlinx.serialization.Serializable

/** A feeling of the church's catalogue, as the check-in offers it. */
@Serializable
data class Feeling(val id: Long, val name: String, val emoji: String = "")

/** A check-in the user sent. */
data class FeelingRecord(val id: Long, val feeling: Feeling)

/** Whether the user can check in now, and the last feeling sent, if any. */
data class LatestFeeling(val canAnswerNow: Boolean, val lastFeeling: Feeling?)

/** A testimony added to a check-in. */
data class Testimony(val description: String)

/** A prayer request added to a check-in. */
data class PrayerRequest(val description: String)
