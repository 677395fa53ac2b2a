/*
 * Invoking the use case returns the repository's home banners, passed through unchanged.
 */
package br.com.velrerix.domain.usecase.home.banners

import repository.HomeRepository

class GetHomeBannersUseCase(private val repository: HomeRepository) {
    operator fun invoke() = repository.getHomeBanners()
}
