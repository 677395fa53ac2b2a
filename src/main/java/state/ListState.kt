package state

/** Where a list stands: loading, shown, empty or failed. */
enum class ListState { LOADING, LOADED, EMPTY, ERROR }
