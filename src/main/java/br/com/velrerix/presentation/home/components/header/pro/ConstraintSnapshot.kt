package br.com.velrerix.presentation.home.components.header.pro

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.n0_2

import kotlinx.coroutines.channels.i_2

class ConstraintSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<n0_2?>,
    private val end: MutableState<n0_2?>,
    private val channel: i_2<n0_2>
) : () -> Unit {
    override fun invoke() {
        // The clone is taken on every call, before the branch, so both the first-run states and
        // the channel receive it.
        val snapshot = n0_2(scope.c().clone())
        // Once both states hold a snapshot, later snapshots go through the channel
        if (start.value != null && end.value != null) {
            channel.l(snapshot)
        } else {
            // On the first run both states get the same snapshot, so the next call takes the
            // channel branch.
            start.value = snapshot
            end.value = start.value
        }
    }

}
