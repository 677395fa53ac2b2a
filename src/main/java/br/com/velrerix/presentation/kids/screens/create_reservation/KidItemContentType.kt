/*
 * Adapts a per-kid content type function to the index-based form: it looks up items[index] and
 * returns what contentType gives for that kid.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import br.com.velrerix.domain.model.kids.Kid

internal class KidItemContentType(private val contentType: Function1<Kid, Any?>, private val items: List<Kid>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
