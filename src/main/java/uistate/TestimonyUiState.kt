package uistate

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import listing.TestimonyItemUI

/** What the testimonies list shows: the testimonies loaded, and the category filters, each on or off. */
class TestimonyUiState {
    private val testimonies = mutableStateListOf<TestimonyItemUI>()
    private val selected = mutableStateMapOf<TestimonyCategory, Boolean>()

    fun items(): List<TestimonyItemUI> = testimonies

    fun filterTypes(): List<TestimonyCategory> = TestimonyCategory.entries

    fun filters(): Map<TestimonyCategory, Boolean> = selected

    /** Turns a category filter on, or off when it was on. */
    fun onFilterItemChanged(category: TestimonyCategory) {
        selected[category] = selected[category] != true
    }

    fun selectedCategories() = selected.filterValues { it }.keys.toList()

    /** A first page replaces the testimonies, a later one is added after them. */
    fun show(items: List<TestimonyItemUI>, firstPage: Boolean) {
        if (firstPage) testimonies.clear()
        testimonies += items.filter { item -> testimonies.none { it.id == item.id } }
    }
}
