/*
 * Adapts a per-kid key function to an index lookup by calling it on items[index]. An index outside
 * items throws.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import br.com.velrerix.domain.model.kids.Kid

internal class KidItemKey(private val key: Function1<Kid, Any>, private val items: List<Kid>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
