package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import kotlinx.coroutines.a1_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repository.MenuRepository

class GetMenuHomeUseCase(
    private val menuRepository: MenuRepository,
) : MenuUseCase {
    /**
     * flowOn moves the repository call onto the a1_2.b() context, while collection stays on the
     * caller's.
     */
    override suspend operator fun invoke(): Flow<Menu> = flow {
        emit(menuRepository.getHomeMenu())
    }.flowOn(a1_2.b())
}
