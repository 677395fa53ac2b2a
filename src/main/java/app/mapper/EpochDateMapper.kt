/*
 * Converts an epoch-millisecond timestamp into a calendar date model that keeps the same id.
 */
package app.mapper

import entity.EpochDate
import java.time.Instant
import java.time.ZoneId
import model.DateModel

fun EpochDate.toDateModel(): DateModel {
    val instant = Instant.ofEpochMilli(this.epochMillis)
    // The device's default zone decides the day, so one instant can fall on different dates.
    val zone = ZoneId.systemDefault()
    val localDate = instant.atZone(zone).toLocalDate()

    return DateModel(
        id = this.id,
        date = localDate,
    )
}
