/*
 * Maps the remote data source's menu and home responses to domain models. Each public method makes
 * one data-source call and converts the result, and nothing is held between calls here.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.menu.MenuRemoteDataSource
import br.com.velrerix.data.data_sources.menu.MenuResponse
import br.com.velrerix.domain.model.home.menu.HomeComponents
import br.com.velrerix.domain.model.home.menu.HomeMenuComponents
import br.com.velrerix.domain.model.home.menu.HomeType
import br.com.velrerix.domain.model.home.menu.Menu
import menumapper.MenuItemMapper
import repository.MenuRepository

/** The menus and the home's components, from the API; names this app does not know are left out. */
class MenuRepositoryImpl(private val dataSource: MenuRemoteDataSource) : MenuRepository {
    /**
     * The type falls back to STARTER when the response's type matches no HomeType name exactly;
     * the match is case-sensitive, so an unexpected value never throws. Items keep the response's
     * order with unmatched names dropped, and duplicate names stay.
     */
    override suspend fun getHomeComponents() = dataSource.getHomeComponents().let { response ->
        HomeComponents(
            type = HomeType.entries.firstOrNull { it.name == response.type } ?: HomeType.STARTER,
            items = response.items.mapNotNull { name -> HomeMenuComponents.entries.firstOrNull { it.name == name } },
        )
    }

    /**
     * The three menus differ only in the key passed to getMenu, and all of them convert through
     * toMenu.
     */
    override suspend fun getNavigationMenu() = dataSource.getMenu("navigation").toMenu()

    override suspend fun getHomeMenu() = dataSource.getMenu("home").toMenu()

    override suspend fun getProfileMenu() = dataSource.getMenu("profile").toMenu()

    /**
     * Items that MenuItemMapper.toMenuItem maps to null are dropped, and the rest keep their
     * order.
     */
    private fun MenuResponse.toMenu() = Menu(items.mapNotNull(MenuItemMapper::toMenuItem))
}
