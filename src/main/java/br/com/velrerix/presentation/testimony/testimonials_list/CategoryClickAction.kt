/*
 * Holds one category with a callback and passes that category to the callback each time the object
 * is invoked.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory

@Suppress("ktlint:standard:function-naming")
class CategoryClickAction(
    val onCategoryClick: (TestimonyCategory) -> Unit,
    val category: TestimonyCategory,
) : () -> Unit {
    override fun invoke() {
        onCategoryClick.invoke(category)
    }
}
