/*
 * Connects the home view model to the testimony view container. The four states are passed through
 * unchanged, and the view model's loadMore and filter become the container's callbacks through
 * small wrapper classes.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import br.com.velrerix.shared.feature.testimony.presentation.TestimonyHomeViewModel
import pagination.canLoadMore
import model.Testimony
import uistate.TestimonyUiState
import viewstate.ViewState

class TestimonyScreenContent(
    val model: TestimonyHomeViewModel,
    val loadMoreTestimonialsState: ViewState<List<Testimony>>,
    val refreshTestimonialsState: ViewState<List<Testimony>>,
    val testimonialsState: ViewState<List<Testimony>>,
    val testimonyUI: TestimonyUiState,
) {
    @Composable
    operator fun invoke() {
        // Keyed on model, so each wrapper is built once and reused across recompositions until the
        // view model changes, giving the container the same callback instance each time.
        val onLoadMore = remember(model) { TestimonyLoadMoreFunction(model) }
        val onFilterClick = remember(model) { TestimonyFilterClickFunction(model) }
        // onErrorClick reads model.pagination when clicked rather than at composition, and does
        // nothing when it is null.
        TestimonyViewContainer(
            loadMoreTestimonialsState = loadMoreTestimonialsState,
            refreshTestimonialsState = refreshTestimonialsState,
            testimonialsState = testimonialsState,
            testimonyUI = testimonyUI,
            onErrorClick = {
                // Retries only when the pagination allows loading more
                val pagination = model.pagination
                if (pagination != null && canLoadMore(pagination)) {
                    model.loadMore()
                }
            },
            onLoadMore = onLoadMore,
            onFilterClick = onFilterClick
        )
    }
}
