/*
 * Declares the single hook through which a finished search request is handed back to a listener.
 */
package br.com.velrerix.presentation.search;

import entity.SearchRequest;

public interface SearchResultCallback {
    void onSearchResult(SearchRequest searchQuery);
}
