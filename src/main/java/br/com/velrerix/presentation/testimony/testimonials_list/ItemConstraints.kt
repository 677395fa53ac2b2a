package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.v0_2
import androidx.constraintlayout.compose.x_2

@Suppress("ktlint:standard:function-naming")
class ItemConstraints(
    val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Unlike ListConstraints, this link targets anchor.b(), so placement depends on the anchor
        // passed in; the other three links use constrainAs.d().
        x_2.a(constrainAs.f(), anchor.b(), 0.0f, 0.0f, 6, null)
        v0_2.a(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        v0_2.a(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
        x_2.a(constrainAs.a(), constrainAs.d().b(), 0.0f, 0.0f, 6, null)
        val dimension = Dimension.Companion
        // Both dimensions get the same Dimension.Companion.a() value.
        constrainAs.g(dimension.a())
        constrainAs.h(dimension.a())
    }
}
