package br.com.velrerix.presentation.testimony.testimonials_list

import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel

/**
 * Delegates invocation to the given view model's loadMore.
 */
internal class TestimonyLoadMoreFunction(
    testimonyHomeViewModel: TestimonyHomeViewModel
) : () -> Unit by (testimonyHomeViewModel::loadMore)
