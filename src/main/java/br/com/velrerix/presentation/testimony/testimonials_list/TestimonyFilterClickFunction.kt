package br.com.velrerix.presentation.testimony.testimonials_list

import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel

/**
 * Each call forwards the category to the view model's filter.
 */
internal class TestimonyFilterClickFunction(
    testimonyHomeViewModel: TestimonyHomeViewModel
) : (TestimonyCategory) -> Unit by (testimonyHomeViewModel::filter)
