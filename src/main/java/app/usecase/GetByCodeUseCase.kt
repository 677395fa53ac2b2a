/*
 * Queries the repository by code; calling it with no argument passes a null code.
 */
package app.usecase

import repository.KidsRepository

class GetByCodeUseCase(
    private val repository: KidsRepository
) {
    suspend operator fun invoke(code: String? = null) = repository.getByCode(code)
}
