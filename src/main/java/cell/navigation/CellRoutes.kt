/*
 * Defines the two cell destinations as singletons, each passing a route pattern and an argument
 * key to NamedDestination; toString returns short fixed names.
 */
package cell.navigation

import navigation.NamedDestination

sealed class CellRoutes(route: String, argumentKey: String) :
    NamedDestination(route, argumentKey) {
    data object CellIndicationRoute :
        CellRoutes(route = CELL_INDICATION_ROUTE, argumentKey = CELL_INDICATION_KEY) {
        override fun toString(): String {
            return "CellIndication"
        }
    }

    /**
     * This route has no placeholder, and its route string is passed again as the argument key.
     */
    data object MyCellRoute : CellRoutes(MY_CELL_ROUTE, MY_CELL_ROUTE) {
        override fun toString(): String {
            return "MyCell"
        }
    }
}

private const val CELL_INDICATION_KEY = "cell_indication_key"
/**
 * The braces mark this path segment as the argument read by the cell-indication destination.
 */
private const val CELL_INDICATION_ROUTE = "cell_indication/{$CELL_INDICATION_KEY}"
private const val MY_CELL_ROUTE = "my_cell"
