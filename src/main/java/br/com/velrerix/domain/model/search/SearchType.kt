/*
 * The three kinds of content a search can target.
 */
package br.com.velrerix.domain.model.search

enum class SearchType { EVENTS, DONATIONS, PREACHES }
