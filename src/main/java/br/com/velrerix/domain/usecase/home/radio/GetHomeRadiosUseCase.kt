package br.com.velrerix.domain.usecase.home.radio

import repository.HomeRepository

class GetHomeRadiosUseCase(private val repository: HomeRepository) {
    fun execute() = repository.getHomeRadios()
}
