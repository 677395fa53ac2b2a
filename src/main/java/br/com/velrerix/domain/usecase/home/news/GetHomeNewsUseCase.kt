/*
 * Invoking the use case returns the repository's home news, passed through unchanged.
 */
package br.com.velrerix.domain.usecase.home.news

import repository.HomeRepository

class GetHomeNewsUseCase(private val repository: HomeRepository) {
    operator fun invoke() = repository.getHomeNews()
}
