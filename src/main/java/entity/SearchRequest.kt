package entity

import br.com.velrerix.domain.model.search.SearchType

/** A query saved in the search history of one kind of search. */
data class SearchRequest(val query: String, val searchType: SearchType)
