/*
 * Describes what a paged list screen shows: loaded data with its page metadata, an error, loading
 * or empty, and whether the first or a later page is involved.
 */
package br.com.velrerix.presentation.model

import br.com.velrerix.shared.core.network.model.paged_list.PagedListMeta as PageMeta

sealed class PagedListStateUI {

    data class Loaded<T : Any>(val data: T, val meta: PageMeta, val pageType: PageType) : PagedListStateUI()

    data class Error(val message: String, val pageType: PageType) : PagedListStateUI()

    /**
     * Defaults describe the initial load: no message, first page.
     */
    data class Loading(val message: String = "", val pageType: PageType = PageType.FIRST) : PagedListStateUI()

    data class Empty(val message: String) : PagedListStateUI()

    enum class PageType {
        FIRST,
        NEXT,
    }
}
