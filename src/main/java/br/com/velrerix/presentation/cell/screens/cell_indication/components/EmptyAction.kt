package br.com.velrerix.presentation.cell.screens.cell_indication.components

/**
 * A stateless callback that ignores the call. One instance serves every card.
 */
object EmptyAction: () -> Unit {
    override fun invoke() {}
}
