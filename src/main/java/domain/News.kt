package domain

/** A news item of the home's news card. */
data class News(val id: Long, val title: String, val excerpt: String?, val imageUrl: String?, val link: String?)
