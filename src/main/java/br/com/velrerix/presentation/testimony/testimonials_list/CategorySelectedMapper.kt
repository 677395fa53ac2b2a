package br.com.velrerix.presentation.testimony.testimonials_list

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import uistate.TestimonyUiState

@Suppress("ktlint:standard:function-naming")
class CategorySelectedMapper(
    val state: TestimonyUiState,
) : (TestimonyCategory) -> Boolean {
    /**
     * A category missing from the filters counts as not selected.
     */
    override fun invoke(category: TestimonyCategory): Boolean = state.filters()[category] ?: false
}
