package br.com.velrerix.domain.model.smallgroup

/** A small group (cell) of the church; members join it by its API resource URI. */
data class SmallGroup(val id: Long?, val name: String, val description: String?, val resourceUri: String?)

/** The kinds of content a small group can have, by the API's name for them (`has_content_of`). */
enum class SmallGroupContentOf(val title: String) {
    NEWS("news"),
    EVENT("event"),
}
