/*
 * Places a composable between the parent's start edge and a given anchor's start, centered
 * vertically between the parent's top and bottom.
 */
package br.com.velrerix.presentation.home.components.radio

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class HomeRadioTitleConstraints(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)

        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(anchor.start)

        // The width is exactly the gap between the two links, so long content cannot run under the
        // anchor.
        constrainAs.width = Dimension.fillToConstraints
    }
}
