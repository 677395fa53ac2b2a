/*
 * Renders the home screen's edify card from three view-model sections: journeys, highlighted
 * preach and preaches. It shows a skeleton while any section is loading and the collapsible
 * content once any section succeeds. ICHomeEdify starts the load, folds the three states into one
 * status, draws the matching composable and reports that status to the caller through
 * onStateChange. The skeleton composables place their placeholders in the content's section order
 * (preaches, then journeys, then testimonials) with a divider before each later section. They draw
 * only the sections whose lists in the current edify value are non-empty.
 */
package br.com.velrerix.presentation.home.components.edify.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import br.com.velrerix.presentation.home.components.edify.EdifyUI
import br.com.velrerix.presentation.home.components.edify.HomeEdifyViewModel
import br.com.velrerix.presentation.testimony.testimonials_list.TestimonyItemViewSkeleton
import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.card.ICCard
import br.com.velrerix.uids.widgets.card.ICCardCollapse
import br.com.velrerix.uids.widgets.card.ICCardCollapseToggle

import org.koin.compose.viewmodel.koinViewModel

import skeleton.SkeletonBox as ICSkeleton
import viewstate.ViewState
import theme.AppTheme

@Composable
fun ICHomeEdify(
    modifier: Modifier = Modifier,
    showJourneys: Boolean,
    viewModel: HomeEdifyViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    // Each of these lifecycle-aware collections feeds one entry of the states list below.
    val journeyState = viewModel.journeyState.collectAsStateWithLifecycle()
    val highlightedPreachState = viewModel.highlightedPreachState.collectAsStateWithLifecycle()
    val preachesState = viewModel.preachesState.collectAsStateWithLifecycle()

    // Read directly rather than collected; it supplies the lists that both the skeleton flags and
    // the content use.
    val edify = viewModel.edify.value

    // Loads once each time the composable enters composition, and again when isRefreshing turns
    // true afterwards. Turning false does nothing.
    var entered by remember { mutableStateOf(false) }
    LaunchedEffect(isRefreshing) {
        if (isRefreshing || !entered) {
            viewModel.loadEdify()
        }
        entered = true
    }

    val states = listOf(journeyState.value, highlightedPreachState.value, preachesState.value)

    val isLoading = states.any { it.isLoading() }
    // Only reported as an error when every section failed
    val isError = states.all { it.isError }
    val isSuccess = states.any { it is ViewState.Success }

    when {
        // Loading is checked before success, so [Success, Loading, Success] still shows the
        // skeleton. The flags come from the current edify lists, so if all three lists are empty
        // nothing is drawn while loading. hasJourneys ignores showJourneys.
        isLoading -> HomeEdifySkeleton(
            modifier = modifier,
            hasJourneys = edify.journeys.isNotEmpty(),
            hasPreaches = edify.preaches.isNotEmpty(),
            hasTestimonials = edify.testimonials.isNotEmpty()
        )
        // Reached only when nothing is loading. If no section succeeded, for example when all
        // failed, nothing is drawn here and the outcome is left to onStateChange.
        isSuccess -> HomeEdifyComponent(modifier = modifier, edify = edify, showDivider = showJourneys)
    }

    //region Transmit state
    LaunchedEffect(journeyState.value, highlightedPreachState.value, preachesState.value) {
        // Restarts whenever any of the three values changes. Error is checked first but needs all
        // three sections failed. Otherwise Loading beats Success: [Error, Loading, Success]
        // reports Loading and [Error, Success, Success] reports Success. If no branch matches,
        // nothing is reported.
        when {
            isError -> onStateChange(ViewState.Error<Unit>())
            isLoading -> onStateChange(ViewState.Loading<Unit>())
            isSuccess -> onStateChange(ViewState.Success(Unit))
        }
    }
    //endregion
}

@Composable
fun HomeEdifyComponent(
    modifier: Modifier = Modifier,
    edify: EdifyUI,
    showDivider: Boolean,
) {
    // Starts expanded. The card reports toggles through onExpandedChange, which writes back here.
    // The value resets if this composable leaves composition.
    var expanded by remember { mutableStateOf(true) }

    // Testimonials are not counted, so an edify with only testimonials renders nothing. Journeys
    // count even when showDivider hides them, in which case the card opens with only the preach
    // section.
    val hasContent = edify.journeys.isNotEmpty() || edify.preaches.isNotEmpty() || edify.highlightedPreach != null
    if (hasContent) {
        ICCardCollapse(
            modifier = modifier,
            title = stringResource(StringResources.home_edify_label),
            isExpanded = expanded,
            onExpandedChange = { expanded = it },
            trailing = {
                ICCardCollapseToggle(
                    isExpanded = expanded,
                    expandLabel = stringResource(StringResources.label_expand),
                    hideLabel = stringResource(StringResources.label_hide),
                )
            },
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Always drawn, even when preaches is empty and highlightedPreach is null.
                    HomeEdifyPreaches(
                        highlightedPreach = edify.highlightedPreach,
                        preaches = edify.preaches
                    )

                    // showDivider gates the whole journeys section, not just its divider.
                    if (showDivider && edify.journeys.isNotEmpty()) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                        HomeEdifyJourneys(journeys = edify.journeys)
                    }

                    if (edify.testimonials.isNotEmpty()) {
                        HorizontalDivider(color = AppTheme.colors.divider)
                        HomeEdifyTestimonyList(testimonies = edify.testimonials)
                    }
                }
            },
        )
    }
}

@Composable
fun HomeEdifySkeleton(
    modifier: Modifier = Modifier,
    hasPreaches: Boolean,
    hasJourneys: Boolean,
    hasTestimonials: Boolean
) {
    // With all three flags false the function emits nothing, not even the card.
    if (hasPreaches || hasJourneys || hasTestimonials) {
        ICCard(modifier = modifier) {
            Column(
                modifier = Modifier
                    .padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drawn whenever the card is, above any section.
                ICSkeleton(
                    modifier = Modifier.size(width = 180.dp, height = 24.dp)
                )

                if (hasPreaches) {
                    PreachSectionSkeleton()
                }

                if (hasJourneys) {
                    HorizontalDivider(color = AppTheme.colors.divider)

                    JourneySectionSkeleton()
                }

                if (hasTestimonials) {
                    HorizontalDivider(color = AppTheme.colors.divider)

                    TestimonySectionSkeleton()
                }
            }
        }
    }
}

@Composable
fun PreachSectionSkeleton() {
    // Emits straight into the caller's Column instead of its own container, so these three
    // children take that Column's spacing and centering.
    PreachItemSkeleton(modifier = Modifier.fillMaxWidth())

    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights split the row's width into two halves after the small gap.
        PreachItemSkeleton(
            modifier = Modifier
                .weight(1f)
        )

        PreachItemSkeleton(
            modifier = Modifier
                .weight(1f)
        )
    }

    ICSkeleton(
        modifier = Modifier.size(width = 72.dp, height = 20.dp)
    )
}

@Composable
fun PreachItemSkeleton(
    modifier: Modifier = Modifier
) {
    // The content is empty, so the surface's size comes only from the modifier passed in.
    Surface(
        modifier = modifier,
    ) { }
}

@Composable
fun TestimonySectionSkeleton(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        ICSkeleton(modifier = Modifier.size(width = 206.dp, height = 16.dp))

        // A fixed three placeholder items, whatever the number of testimonials.
        repeat(3) {
            TestimonyItemViewSkeleton()
        }

        ICSkeleton(
            modifier = Modifier.size(width = 72.dp, height = 20.dp)
        )
    }
}

@Composable
fun JourneySectionSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        // A fixed two placeholders, whatever the number of journeys.
        repeat(2) {
            JourneyItemSkeleton()
        }

        ICSkeleton(
            modifier = Modifier.size(width = 72.dp, height = 20.dp)
        )
    }
}
