package br.com.velrerix.presentation.testimony.testimonials_list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.v0_2
import androidx.constraintlayout.compose.x_2

@Suppress("ktlint:standard:function-naming")
object ListConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // All three links target references from constrainAs.d(), each with zero offsets.
        x_2.a(constrainAs.f(), constrainAs.d().e(), 0.0f, 0.0f, 6, null)
        v0_2.a(constrainAs.e(), constrainAs.d().d(), 0.0f, 0.0f, 6, null)
        v0_2.a(constrainAs.c(), constrainAs.d().c(), 0.0f, 0.0f, 6, null)
        constrainAs.h(Dimension.Companion.a())
    }
}
