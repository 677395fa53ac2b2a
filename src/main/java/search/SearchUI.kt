package search

/**
 * Defaults describe the initial state: empty query, no recorded history.
 */
data class SearchUI(
    val query: String = "",
    val searchHistory: List<String> = emptyList(),
)
