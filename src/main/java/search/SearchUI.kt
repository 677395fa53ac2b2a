/*
 * Immutable search state: the current query text, empty by default, and the list of past requests.
 */
package search

import entity.SearchRequest

data class SearchUI(
    val query: String = "",
    val searchHistory: List<SearchRequest> = emptyList(),
)
