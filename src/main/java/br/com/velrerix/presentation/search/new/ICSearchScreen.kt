/*
 * Builds a search screen with a search bar on top, a header row with a clear-history button, and
 * below it either the saved search history or an empty state. The screen gets its view model from
 * Koin, parameterised by the search type, and asks it to load history once on entry. Every user
 * action is sent to the view model as a SearchAction, and query changes are also forwarded to the
 * caller through onQueryChanged. Display state is read from the view model's searchState, and
 * SearchItemView renders each history row.
 */
package br.com.velrerix.presentation.search.new

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import br.com.velrerix.R
import br.com.velrerix.domain.model.search.SearchType
import emptystate.EmptyState
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import search.SearchAction
import searchbar.ICSearchBar
import theme.AppTheme

@Composable
fun ICSearchScreen(
    modifier: Modifier = Modifier,
    onQueryChanged: (query: String) -> Unit = { query -> query },
    onBackPressed: () -> Unit,
    searchType: SearchType,
    viewModel: NewSearchViewModel = koinViewModel(parameters = { parametersOf(searchType) }),
    content: @Composable () -> Unit
) {
    // Keyed on Unit, so history is loaded once when the screen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadSearchList() }
    val state = viewModel.searchState.value
    // Active depends only on the text, so a query of only spaces, such as "   ", counts as
    // inactive and the back button would leave the screen rather than clear it.
    val active: Boolean = state.query.isNotBlank()

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Typing and submitting both report the query to the caller as well as the view model, but
        // the OnSearch action carries only the search type, not the text. onActiveChange is a
        // no-op, so the bar's active state follows the query alone.
        ICSearchBar(
            modifier = Modifier.fillMaxWidth(),
            query = state.query,
            onQueryChange = { query ->
                viewModel.onEvent(SearchAction.OnQueryChanged(query, searchType))
                onQueryChanged(query)
            },
            onSearch = { query ->
                viewModel.onEvent(SearchAction.OnSearch(searchType))
                onQueryChanged(query)
            },
            leadingIcon = {
                // While a query is typed, the back button clears it instead of leaving the screen.
                IconButton(onClick = {
                    if (active) {
                        viewModel.onEvent(SearchAction.ClearQuery)
                    } else {
                        onBackPressed.invoke()
                    }
                }) {
                    Icon(
                        imageVector = ICIcons.back,
                        contentDescription = null
                    )
                }
            },
            trailingIcon = {
                IconButton(onClick = {
                    viewModel.onEvent(SearchAction.ClearQuery)
                }) {
                    Icon(
                        imageVector = ICIcons.close,
                        contentDescription = null
                    )
                }
            },
            placeholder = stringResource(R.string.download_home_toolbar_search_hint),
            onActiveChange = {},
            active = active
        ) {
            // Caller-supplied content fills the search bar's body slot.
            content()
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.search_title),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.title.medium,
            )

            // Sends ClearHistory whether or not any history exists.
            TextButton(
                onClick = { viewModel.onEvent(SearchAction.ClearHistory) },
                content = {
                    Text(ICIcons.label)
                }
            )
        }

        if (state.searchHistory.isNotEmpty()) {
            state.searchHistory.forEach {
                // Tapping an entry makes the same two calls as typing, so both the view model and
                // the caller receive the saved query.
                SearchItemView(
                    text = it.query,
                    onClick = {
                        viewModel.onEvent(SearchAction.OnQueryChanged(it.query, searchType))
                        onQueryChanged(it.query)
                    }
                )
            }
        } else {
            // Shown whenever the history list is empty.
            EmptyState(
                text = {
                    Text(ICIcons.emptyText)
                },
                icon = {
                    Icon(
                        imageVector = ICIcons.emptyIcon,
                        contentDescription = null
                    )
                }
            )
        }
    }
}

/**
 * Renders one history entry as a clock icon followed by its text, leaving the click behaviour to
 * the caller.
 */
@Composable
fun SearchItemView(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Passing onClick to Surface makes the whole row, icon and text, a single click target.
    Surface(
        onClick = onClick,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.medium, vertical = AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
        ) {
            // With contentDescription null the icon is decorative, so accessibility services read
            // only the text.
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.event_clock_ic),
                contentDescription = null,
                tint = AppTheme.colors.onSurface
            )
            Text(
                text = text,
                style = AppTheme.typography.title.medium
            )
        }
    }
}
