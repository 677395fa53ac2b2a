/*
 * Invoking the use case returns the repository's home live result, passed through unchanged.
 */
package br.com.velrerix.domain.usecase.home.banners

import repository.HomeRepository

class GetHomeLiveUseCase(private val repository: HomeRepository) {
    operator fun invoke() = repository.getHomeLive()
}
