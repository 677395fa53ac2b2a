/*
 * Copies a domain prayer request onto the network request type field by field.
 */
package app.prayer.mapper

import br.com.velrerix.data.network.model.requestprayer.RequestPrayerRequest
import mapping.Mapper
import prayer.PrayerRequest

class PrayerRequestMapper : Mapper<PrayerRequest, RequestPrayerRequest> {
    /**
     * takeIf returns null when its predicate fails, so a null, empty or whitespace-only name,
     * email or phone becomes null. For example, a phone of two spaces is sent as null. The
     * remaining fields are copied unchanged.
     */
    override fun map(input: PrayerRequest): RequestPrayerRequest {
        // Blank contact fields are sent as null
        return RequestPrayerRequest(
            name = input.name.takeIf { !it.isNullOrBlank() },
            email = input.email.takeIf { !it.isNullOrBlank() },
            phone = input.phone.takeIf { !it.isNullOrBlank() },
            isAnonymous = input.isAnonymous,
            churchId = input.churchId,
            isPrivate = input.isPrivate,
            eventId = input.eventId,
            userId = input.userId,
        )
    }
}
