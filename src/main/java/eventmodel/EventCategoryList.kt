package eventmodel

/** The church's event categories, as the category list gives them. */
data class EventCategoryList(val events: List<EventCategory>)
