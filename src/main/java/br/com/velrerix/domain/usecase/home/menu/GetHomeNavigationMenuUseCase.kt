/*
 * Exposes the navigation menu as a cold, single-value flow, so the repository is called on each
 * collection rather than when invoke runs.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.MenuRepository

class GetHomeNavigationMenuUseCase(private val repository: MenuRepository) {
    suspend operator fun invoke(): Flow<Menu> = flow {
        emit(repository.getNavigationMenu())
    }
}
