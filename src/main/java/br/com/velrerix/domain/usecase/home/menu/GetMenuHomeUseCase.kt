package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repository.MenuRepository

class GetMenuHomeUseCase(
    private val menuRepository: MenuRepository,
) : MenuUseCase {
    /**
     * flowOn moves the repository call onto the IO dispatcher, while collection stays on the
     * caller's.
     */
    override suspend operator fun invoke(): Flow<Menu> = flow {
        emit(menuRepository.getHomeMenu())
    }.flowOn(Dispatchers.IO)
}
