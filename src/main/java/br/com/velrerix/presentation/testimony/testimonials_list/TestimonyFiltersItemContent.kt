/*
 * Renders the filter chip for one lazy-list index: the item at that index is cast to
 * TestimonyCategory, so a non-category item throws. The chip's selection state is read from the
 * selected predicate, and its click is tied to onFilterClick.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import chips.SelectableChip

class TestimonyFiltersItemContent(
    private val items: List<Any?>,
    private val selected: (TestimonyCategory) -> Boolean,
    private val onFilterClick: (TestimonyCategory) -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // Access the item itself by index
        val item = items[index] as TestimonyCategory
        val itemSelected = selected(item)

        // The click action is built from onFilterClick and this chip's own category, and the chip
        // is titled with the category's string.
        SelectableChip(
            title = item.string,
            onClick = CategoryClickAction(onFilterClick, item),
            isSelected = itemSelected
        )
    }
}
