/*
 * Holds two use cases that each forward a single call to the institutional page repository. Only
 * the menu call suspends.
 */
package db

import domain.InstitutionalPageRepository

class GetInstitutionalPageMenuUseCase(private val repository: InstitutionalPageRepository) {
    suspend operator fun invoke() = repository.retrieveMenuPages()
}

class GetInstitutionalPageUseCase(private val repository: InstitutionalPageRepository) {
    operator fun invoke(pageId: Long) = repository.getPage(pageId)
}
