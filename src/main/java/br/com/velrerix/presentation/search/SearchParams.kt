package br.com.velrerix.presentation.search

import br.com.velrerix.domain.model.search.SearchType

/** Which history the search list shows, and who hears of a tapped entry. */
class SearchParams(val searchType: SearchType, val callback: SearchResultCallback)
