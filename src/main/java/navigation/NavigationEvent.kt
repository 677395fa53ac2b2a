package navigation

/** A screen's request to go somewhere: the option and what it carries. */
data class NavigationEvent(val option: Enum<*>, val data: Any?)
