package br.com.velrerix.presentation.home.components.header.pro

import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.u_2
import androidx.constraintlayout.compose.v0_2
import androidx.constraintlayout.compose.x_2

/**
 * All four links use zero margin, so the constrained element ends flush against the target's
 * start.
 */
class ConstraintBlock(private val target: h_2): (g_2) -> Unit {
    override fun invoke(constrainScope: g_2) {
        with (constrainScope) {
            // Top, start and bottom to the parent, end to the target's start
            x_2.a(f(), d().e(), 0.0f, 0.0f, 6, null)
            v0_2.a(e(), d().d(), 0.0f, 0.0f, 6, null)
            x_2.a(a(), d().b(), 0.0f, 0.0f, 6, null)
            v0_2.a(c(), target.d(), 0.0f, 0.0f, 6, null)
            constrainScope.h(u_2.a.a())
        }
    }
}
