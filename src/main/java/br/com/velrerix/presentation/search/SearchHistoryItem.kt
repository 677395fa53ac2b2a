/*
 * Wraps one saved SearchRequest as an entry in the search history.
 */
package br.com.velrerix.presentation.search

import entity.SearchRequest

class SearchHistoryItem(val entity: SearchRequest)
