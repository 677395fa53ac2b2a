package br.com.velrerix.presentation.home.components.header.pro

import androidx.constraintlayout.compose.ConstrainScope

/** Constrains nothing: the element keeps ConstraintLayout's default placement. */
object NoOpConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = Unit
}
