/*
 * Wraps the repository's home components in a cold flow: each collection calls getHomeComponents
 * once and emits that single result.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.HomeComponents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.MenuRepository

class GetHomeComponentsUseCase(
    private val repository: MenuRepository,
) {
    operator fun invoke(): Flow<HomeComponents> = flow {
        emit(repository.getHomeComponents())
    }
}
