package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

// Pins the text to the parent's top, bottom and start, and its end to the given reference's start.
class AnchorConstraints(
    val reference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        // Only this edge depends on reference; the other three edges use constrainAs.parent.
        constrainAs.end.linkTo(reference.start)
        constrainAs.width = Dimension.fillToConstraints
    }
}
