/*
 * Reports whether the list's final item is in view; an empty list gives false.
 */
package br.com.velrerix.common.extension

import androidx.compose.foundation.lazy.LazyListState

fun LazyListState.isLastItemVisible(): Boolean {
    val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()

    return lastVisibleItem?.index == layoutInfo.totalItemsCount - 1
}
