/*
 * Returns null for every kid, whatever the kid holds, as a per-kid function.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import br.com.velrerix.domain.model.kids.Kid

internal object NullKidKey : Function1<Kid, Any?> {
    override fun invoke(it: Kid): Any? {
        return null
    }
}
