/*
 * Constrains an element between the parent's edges and the start of the given target, filling the
 * width left over.
 */
package br.com.velrerix.presentation.home.components.header.pro

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintBlock(private val target: ConstrainedLayoutReference): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with (constrainScope) {
            // Top, start and bottom to the parent, end to the target's start
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            bottom.linkTo(parent.bottom)
            end.linkTo(target.start)
            // fillToConstraints sizes the width to the gap between the start and end links.
            constrainScope.width = Dimension.fillToConstraints
        }
    }
}
