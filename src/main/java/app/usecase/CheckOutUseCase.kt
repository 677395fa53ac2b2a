/*
 * Makes the same sendPayload call as the check-in use case; only the payload passed in differs.
 */
package app.usecase

import payload.KidsPayload
import repository.KidsRepository

class CheckOutUseCase(
    private val repository: KidsRepository
) {
    suspend operator fun invoke(payload: KidsPayload) = repository.sendPayload(payload)
}
