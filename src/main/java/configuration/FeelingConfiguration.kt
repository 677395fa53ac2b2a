package configuration

import kotlinx.serialization.Serializable

/**
 * The church's settings for the feeling check-in: whether it is on, whether reminders are sent,
 * how many answers are asked for, after how many answers the black-list starts and after how many
 * days the recovery message comes.
 */
@Serializable
data class FeelingConfiguration(
    val enabled: Boolean? = null,
    val createdAt: Long? = null,
    val notificationEnabled: Boolean? = null,
    val interventionFrequency: Long? = null,
    val blacklistAfter: Long? = null,
    val recoveryMessageAfter: Long? = null,
)
