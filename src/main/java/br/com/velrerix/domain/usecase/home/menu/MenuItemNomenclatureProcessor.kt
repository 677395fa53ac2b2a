package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import menuaction.isFirst
import menuaction.isSecond
import home.menu.MenuItem
import nomenclaturekeys.NomenclatureKeys
import othernomenclaturekeys.OtherNomenclatureKeys

class MenuItemNomenclatureProcessor(
    private val getNomenclatureValueUseCase: GetNomenclatureValueUseCase,
) : MenuItemProcessor {

    override suspend fun process(list: List<MenuItem>): List<MenuItem> {
        // Works on a copy, leaving the caller's list unchanged; size and order always match the
        // input.
        return list.toMutableList().also { items ->
            // Replaces the title of matching items with the configured nomenclature value
            items.forEachIndexed { index, menuItem ->
                when {
                    // Setting by index is not a structural change, so it is allowed while
                    // iterating. An action matching both checks gets the NomenclatureKeys title.
                    menuItem.action.isFirst() -> {
                        items[index] = menuItem.copy(
                            title = getNomenclatureValueUseCase.execute(
                                NomenclatureKeys.first(),
                            ),
                        )
                    }
                    menuItem.action.isSecond() -> {
                        items[index] = menuItem.copy(
                            title = getNomenclatureValueUseCase.execute(
                                OtherNomenclatureKeys.first(),
                            ),
                        )
                    }
                    else -> Unit
                }
            }
        }
    }
}
