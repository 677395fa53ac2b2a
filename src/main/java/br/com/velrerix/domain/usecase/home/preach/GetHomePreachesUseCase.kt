/*
 * Invoking the use case returns the repository's home preaches, passed through unchanged.
 */
package br.com.velrerix.domain.usecase.home.preach

import repository.HomeRepository

class GetHomePreachesUseCase(private val repository: HomeRepository) {
    operator fun invoke() = repository.getHomePreaches()
}
