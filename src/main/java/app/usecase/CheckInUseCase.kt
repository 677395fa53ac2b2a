/*
 * Invokable wrapper that passes a kids payload straight to the repository's sendPayload and
 * returns its result.
 */
package app.usecase

import payload.KidsPayload
import repository.KidsRepository

class CheckInUseCase(
    private val repository: KidsRepository
) {
    suspend operator fun invoke(payload: KidsPayload) = repository.sendPayload(payload)
}
