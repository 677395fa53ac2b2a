/*
 * Suspending call that has the repository delete one record by its numeric id.
 */
package app.usecase

import repository.KidsRepository

class DeleteByIdUseCase(
    private val repository: KidsRepository
) {
    suspend operator fun invoke(id: Long) = repository.deleteById(id)
}
