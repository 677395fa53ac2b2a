/*
 * Retitles menu items by their action: cells and small-group items get their title from the
 * nomenclature use case, each looked up with its own key. It works on a mutable copy, so the
 * caller's list is not changed, and all other items keep their title and position.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import menuaction.isCells
import menuaction.isSmallGroups
import home.menu.MenuItem
import nomenclaturekeys.NomenclatureKeys
import othernomenclaturekeys.OtherNomenclatureKeys

class MenuItemNomenclatureProcessor(
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
) : MenuItemProcessor {

    override suspend fun process(list: List<MenuItem>): List<MenuItem> {
        return list.toMutableList().also { items ->
            // Replaces the title of matching items with the configured nomenclature value
            items.forEachIndexed { index, menuItem ->
                when {
                    // Cells is checked first, so an action that matches both checks gets the cell
                    // key.
                    menuItem.action.isCells() -> {
                        // Setting an element by index changes no size, so replacing items while
                        // iterating with forEachIndexed is allowed.
                        items[index] = menuItem.copy(
                            title = getNomenclatureValueUseCase.execute(
                                NomenclatureKeys.cellKey(),
                            ),
                        )
                    }
                    menuItem.action.isSmallGroups() -> {
                        items[index] = menuItem.copy(
                            title = getNomenclatureValueUseCase.execute(
                                OtherNomenclatureKeys.smallGroupKey(),
                            ),
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}
