package br.com.velrerix.presentation.cell.screens.cell_indication.components

// Default per-item function for the indication list: always yields null.
object CellIndicationListNullContentType : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means the only value this can give is null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
