package entity

/** A radio the home's player plays: its stream in [resource]. */
data class RadioEntity(val id: Long, val title: String, val image: String?, val resource: String)
