/*
 * Maps a list index to the content type that the wrapped function gives for the item at that
 * position.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

class CellContactListContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any>
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? = contentType(items[index])
}
