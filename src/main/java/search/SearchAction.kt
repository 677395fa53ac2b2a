/*
 * User intents for a search screen: run a search or change the query for a given SearchType, or
 * clear the query or the history.
 */
package search

import br.com.velrerix.domain.model.search.SearchType

sealed class SearchAction {
    data class OnSearch(val searchType: SearchType) : SearchAction()

    data class OnQueryChanged(val query: String, val searchType: SearchType) : SearchAction()

    data object ClearQuery : SearchAction()

    data object ClearHistory : SearchAction()
}
