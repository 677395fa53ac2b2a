package br.com.velrerix.presentation.base.compose.widgets.date_picker

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.v0_2
import androidx.constraintlayout.compose.x_2
import androidx.constraintlayout.compose.u_2

// Pins the text to the parent's top, bottom and start, and its end to the given reference's start.
class AnchorConstraints(
    val reference: h_2,
) : Function1<g_2, Unit> {
    override fun invoke(constrainAs: g_2) {
        x_2.a(constrainAs.f(), constrainAs.d().e(), 0.0F, 0.0F, 6, null)
        x_2.a(constrainAs.a(), constrainAs.d().b(), 0.0F, 0.0F, 6, null)
        v0_2.a(constrainAs.e(), constrainAs.d().d(), 0.0F, 0.0F, 6, null)
        // Only this edge depends on reference; the other three edges use constrainAs.d().
        v0_2.a(constrainAs.c(), reference.d(), 0.0F, 0.0F, 6, null)
        constrainAs.h(u_2.a.a())
    }
}
