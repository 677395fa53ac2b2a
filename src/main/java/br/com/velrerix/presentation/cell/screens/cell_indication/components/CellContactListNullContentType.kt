package br.com.velrerix.presentation.cell.screens.cell_indication.components

// Default per-item function for the contact list: always yields null.
object CellContactListNullContentType : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means the only value this can give is null.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
