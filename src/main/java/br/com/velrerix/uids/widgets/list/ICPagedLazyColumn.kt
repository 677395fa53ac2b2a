/*
 * Shows a lazy list and asks the caller for more items once it has been scrolled to its end. A
 * derived flag tracks whether the last laid-out item is the list's last one. An effect keyed on
 * that flag calls onLoadMore when the flag turns true and isLoading is false. isLoading is owned
 * by the caller: it blocks further calls and adds a progress row after the caller's items.
 */
package br.com.velrerix.uids.widgets.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A lazy column that asks for more once its last item shows, with a progress row while [isLoading]. */
@Composable
fun ICPagedLazyColumn(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    onLoadMore: () -> Unit,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(),
    content: LazyListScope.() -> Unit,
) {
    val state = rememberLazyListState()
    // derivedStateOf reads layoutInfo on every layout but only notifies readers when the Boolean
    // flips. With 20 items, the flag is true when index 19 is the last visible one. An empty list
    // has no visible item, so the flag stays false.
    val atEnd by remember {
        derivedStateOf {
            val last = state.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == state.layoutInfo.totalItemsCount - 1
        }
    }
    // The effect is keyed on atEnd only, so it runs again only when the flag changes, and
    // isLoading is read at that moment.
    LaunchedEffect(atEnd) { if (atEnd && !isLoading) onLoadMore() }
    LazyColumn(modifier = modifier, state = state, verticalArrangement = verticalArrangement, contentPadding = contentPadding) {
        content()
        // The progress row counts in totalItemsCount, so while it shows, the end check is met by
        // the row rather than by the caller's last item.
        if (isLoading) {
            item {
                Box(Modifier.fillMaxWidth().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AppTheme.colors.primary)
                }
            }
        }
    }
}
