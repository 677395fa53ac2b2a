package preach

/** A preach the home's edify card shows. */
data class Preach(val id: Long, val title: String, val preacher: String?, val image: String?, val highlighted: Boolean)
