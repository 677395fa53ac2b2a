/*
 * Forwards a kids payload to the repository's sendPayload, the same call used for check-in and
 * checkout.
 */
package app.usecase

import payload.KidsPayload
import repository.KidsRepository

class ReadNotificationUseCase(
    private val repository: KidsRepository
) {
    suspend operator fun invoke(payload: KidsPayload) = repository.sendPayload(payload)
}
