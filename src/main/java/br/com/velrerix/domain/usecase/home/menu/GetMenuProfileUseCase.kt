/*
 * Loads the profile menu and passes its items through the injected processors in list order, then
 * returns a copy of the menu holding the final items.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.model.home.menu.Menu
import repository.MenuRepository

class GetMenuProfileUseCase(
    private val menuRepository: MenuRepository,
    private val menuItemsPostProcessors: List<MenuItemProcessor>,
) {
    suspend operator fun invoke(): Menu {
        return menuRepository.getProfileMenu().let { menu ->
            // Each processor receives the items produced by the previous one
            var processedItems = menu.items
            menuItemsPostProcessors.forEach { postProcessor ->
                processedItems = postProcessor.process(processedItems)
            }
            // With an empty processor list the items stay as loaded, and the menu's other fields
            // are carried over by copy.
            menu.copy(items = processedItems)
        }
    }
}
