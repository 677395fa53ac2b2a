/*
 * Forwards to the repository's home shortcuts; execute returns its result unchanged.
 */
package br.com.velrerix.domain.usecase.home

import repository.HomeRepository

class GetHomeShortcutsUseCase(private val repository: HomeRepository) {
    fun execute() = repository.getHomeShortcuts()
}
