/*
 * Pins a composable to its parent's top, bottom and end edges, so it sits vertically centered at
 * the trailing side.
 */
package br.com.velrerix.presentation.home.components.radio

import androidx.constraintlayout.compose.ConstrainScope

internal object HomeRadioIconConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)

        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
