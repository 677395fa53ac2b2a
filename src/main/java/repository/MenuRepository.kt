package repository

import br.com.velrerix.domain.model.home.menu.HomeComponents
import br.com.velrerix.domain.model.home.menu.Menu

/** The church's menus (bottom navigation, home, profile) and the home's components. */
interface MenuRepository {
    suspend fun getHomeComponents(): HomeComponents

    suspend fun getNavigationMenu(): Menu

    suspend fun getHomeMenu(): Menu

    suspend fun getProfileMenu(): Menu
}
