package br.com.velrerix.presentation.testimony.testimonials_list

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import state.TestimonyCategoriesState

@Suppress("ktlint:standard:function-naming")
class CategorySelectedMapper(
    val state: TestimonyCategoriesState,
) : (TestimonyCategory) -> Boolean {
    /**
     * A category missing from selectedCategories, or mapped to null, counts as not selected.
     */
    override fun invoke(category: TestimonyCategory): Boolean = state.selectedCategories[category] ?: false
}
