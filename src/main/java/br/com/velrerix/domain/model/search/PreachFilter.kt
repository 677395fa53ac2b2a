package br.com.velrerix.domain.model.search

import kotlinx.serialization.Serializable

/** A preach search filter: the series that the results must belong to. */
@Serializable
data class PreachFilter(val seriesId: Int, val title: String)
