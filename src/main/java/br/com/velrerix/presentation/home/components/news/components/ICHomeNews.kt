/*
 * Shows the home screen news card, driven by a view model's state flow. ICHomeNews collects that
 * state, asks the view model to refresh when isRefreshing turns true, and reports each new state
 * to its caller. It picks what to draw from the state: HomeNewsSkeleton while loading,
 * HomeNewsComponent on success, and nothing otherwise. HomeNewsComponent wraps the articles in a
 * collapsible card with a "see all" link. NewsSection lays them out two per row, and each item
 * opens a detail screen when tapped.
 */
package br.com.velrerix.presentation.home.components.news.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.getActivity
import br.com.velrerix.presentation.home.components.news.HomeNewsViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.uids.widgets.card.ICCard
import br.com.velrerix.uids.widgets.card.ICCardCollapse
import br.com.velrerix.uids.widgets.card.ICCardCollapseToggle
import skeleton.Skeleton

import domain.News

import org.koin.compose.viewmodel.koinViewModel

import session.SessionHolder

import theme.AppTheme

import uimodel.NewsUiModel
import uimodel.toNewsUiModel

import viewstate.ViewState

@Composable
internal fun HomeNewsSkeleton(
    modifier: Modifier = Modifier,
) {
    when {
        // The placeholder is drawn only when the session user exists and is a paid member. A null
        // user or a non-paying user gets no skeleton at all.
        SessionHolder.getInstance().user?.isPaidMember == true -> {
            ICCard(
                modifier = modifier,
            ) {
                Skeleton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(16.dp),
                    shape = AppTheme.shapes.rounded,
                )
            }
        }
    }
}

@Composable
internal fun HomeNewsComponent(
    modifier: Modifier = Modifier,
    news: List<News>,
) {
    val context = LocalContext.current
    // Expanded starts as true and is only remembered while the composable stays in composition, so
    // the card opens expanded each time it re-enters.
    var expanded by remember { mutableStateOf(true) }
    val cardActivity = context.getActivity()

    // An empty list draws nothing, not even the card header or the "see all" link.
    if (news.isNotEmpty()) {
        ICCardCollapse(
            modifier = modifier,
            title = stringResource(StringResources.home_news_label),
            isExpanded = expanded,
            onExpandedChange = { expanded = it },
            trailing = {
                ICCardCollapseToggle(
                    isExpanded = expanded,
                    expandLabel = stringResource(id = StringResources.label_expand),
                    hideLabel = stringResource(id = StringResources.label_hide),
                )
            },
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(AppTheme.spacers.double),
                ) {
                    // The mapping to UI models runs again each time this content recomposes.
                    NewsSection(
                        items = news.map { article -> article.toNewsUiModel() },
                    )
                    Text(
                        modifier = Modifier
                            .clickable {
                                // Uses the activity resolved from the context when
                                // HomeNewsComponent composed.
                                NewsListActivity.start(cardActivity)
                            },
                        text = stringResource(id = StringResources.label_see_all).uppercase(),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                            letterSpacing = 0.5.sp,
                        ),
                        color = AppTheme.colors.response,
                    )
                }
            },
        )
    }
}

@Composable
internal fun ICHomeNews(
    modifier: Modifier = Modifier,
    viewModel: HomeNewsViewModel = koinViewModel(),
    onStateChange: (ViewState<*>) -> Unit,
    isRefreshing: Boolean,
) {
    // Reading .value here subscribes this composable, so every new emission recomposes it and
    // re-runs the when below.
    val homeNewsState = viewModel.stateFlow.collectAsState().value

    // The effect is keyed on isRefreshing, so it restarts only when the flag changes. Refresh runs
    // once per change from false to true, and a change back to false does nothing.
    LaunchedEffect(key1 = isRefreshing) {
        if (isRefreshing) {
            viewModel.refresh()
        }
    }

    // Keyed on the state itself, so the caller is told once per distinct state, including the
    // first one collected.
    LaunchedEffect(key1 = homeNewsState) {
        onStateChange(homeNewsState)
    }

    when (homeNewsState) {
        is ViewState.Success -> {
            // The articles come from viewModel.news rather than from the Success state, and that
            // value is read at composition time.
            HomeNewsComponent(
                modifier = modifier,
                news = viewModel.news.value,
            )
        }

        is ViewState.Loading -> HomeNewsSkeleton(modifier = modifier)
        is ViewState.Error, is ViewState.Idle, is ViewState.Empty -> {
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun NewsSection(
    modifier: Modifier = Modifier,
    items: List<NewsUiModel>,
) {
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
    ) {
        val context = LocalContext.current
        val activity = context.getActivity()
        // Worked example: with maxWidth 360dp each half is 180dp. If doubleAndHalf were 20dp, each
        // item would be 160dp, and two items plus one 20dp gap take 340dp, which fits.
        val columnWidth = maxWidth / 2
        // Two items per row, each leaving room for the horizontal gap
        val updatedColumnWidth = columnWidth - AppTheme.spacers.doubleAndHalf
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacers.doubleAndHalf),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacers.double),
            maxItemsInEachRow = 2,
        ) {
            items.forEach { article ->
                ICNewsItem(
                    modifier = Modifier
                        .width(width = updatedColumnWidth)
                        .clickable {
                            // Passes the id converted to Int, the title, the image URL, the link,
                            // and null as the last argument.
                            NewsDetailActivity2.start(
                                activity,
                                article.id.toInt(),
                                article.title,
                                article.imageUrl,
                                article.link,
                                null,
                            )
                        },
                    title = article.title,
                    image = article.imageUrl.orEmpty(),
                )
            }
        }
    }
}
