/*
 * Creates two constraint references in the given scope and lays out the filters and the list
 * against them. The filters are pinned to the parent's top, start and end. The list runs from the
 * filters' bottom to the parent's bottom. Chip selection comes from CategorySelectedMapper built
 * over the UI state, while the list gets the UI state, the load-more and error callbacks, and the
 * testimonials state.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import br.com.velrerix.shared.feature.testimony.domain.model.TestimonyCategory
import model.Testimony
import theme.AppTheme
import uistate.TestimonyUiState
import viewstate.ViewState

/**
 * Content of the ConstraintLayout in TestimonyViewContainer: the filters on top and the list below them.
 */
class TestimonyViewContainerConstraintLayoutContent(
    private val testimonyUI: TestimonyUiState,
    private val onFilterClick: (TestimonyCategory) -> Unit,
    private val onLoadMore: () -> Unit,
    private val loadMoreTestimonialsState: ViewState<List<Testimony>>,
    private val refreshTestimonialsState: ViewState<List<Testimony>>,
    private val testimonialsState: ViewState<List<Testimony>>,
    private val onErrorClick: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: ConstraintLayoutScope) {
        with(scope) {
            // The list's top links to filtersRef, so both refs are created together before either
            // constrainAs runs.
            val (filtersRef, listRef) = createRefs()

            TestimonyFiltersView(
                Modifier
                    .padding(horizontal = AppTheme.dimens.medium)
                    .constrainAs(filtersRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints sizes the filters to the space between the parent's
                        // start and end links, not to their own content.
                        width = Dimension.fillToConstraints
                    },
                testimonyUI.filterTypes(),
                CategorySelectedMapper(testimonyUI),
                onFilterClick
            )

            // Only whether the load-more and refresh states are loading is passed, while the whole
            // testimonials state goes through.
            TestimonyListView(
                Modifier.constrainAs(listRef) {
                    top.linkTo(filtersRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    // Both dimensions fill their constraints, so the list takes all the height
                    // left below the filters down to the parent's bottom, across the full width.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
                testimonyUI,
                onLoadMore,
                loadMoreTestimonialsState.isLoading(),
                refreshTestimonialsState.isLoading(),
                testimonialsState,
                onErrorClick
            )
        }
    }
}
