/*
 * Pins a ConstraintLayout child to its parent's top and stretches its width between the parent's
 * start and end. As an object implementing the lambda type, it can be passed directly as a
 * constrainAs block.
 */
package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

@Suppress("ktlint:standard:function-naming")
object FilterRowConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // All three links target the parent, each with zero offsets.
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.fillToConstraints
    }
}
