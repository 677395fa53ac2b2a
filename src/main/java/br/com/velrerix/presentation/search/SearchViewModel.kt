/*
 * Keeps the search params and asks SearchListUseCase once, at construction, for the LiveData
 * history of params.searchType.
 */
package br.com.velrerix.presentation.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import entity.SearchRequest
import usecase.SearchListUseCase

class SearchViewModel(val params: SearchParams, searchListUseCase: SearchListUseCase) : ViewModel() {
    val searchItems: LiveData<List<SearchRequest>> = searchListUseCase.execute(params.searchType)
}
