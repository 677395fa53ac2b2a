package uimodel

import domain.News

/** A news item as the news card draws it. */
data class NewsUiModel(val id: Long, val title: String, val excerpt: String?, val imageUrl: String?, val link: String?)

fun News.toNewsUiModel() = NewsUiModel(id, title, excerpt, imageUrl, link)
