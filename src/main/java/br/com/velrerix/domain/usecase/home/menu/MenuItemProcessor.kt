package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import home.menu.MenuItem
import kotlinx.coroutines.flow.Flow

/** One step that a menu's items go through before they are shown. */
interface MenuItemProcessor {
    suspend fun process(list: List<MenuItem>): List<MenuItem>
}

/** A use case that gives a menu. */
interface MenuUseCase {
    suspend operator fun invoke(): Flow<Menu>
}
