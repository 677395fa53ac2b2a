/*
 * Maps a list index to the key that the wrapped function computes for that item.
 */
package br.com.velrerix.presentation.cell.screens.cell_indication.components

class CellContactListKey(private val key: (item: Any) -> Any, private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
