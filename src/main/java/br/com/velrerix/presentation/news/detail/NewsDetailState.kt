package br.com.velrerix.presentation.news.detail

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** What the news detail shows. */
data class NewsDetailState(val id: Int, val title: String, val image: String, val url: String, val smallGroups: List<SmallGroup>?)
