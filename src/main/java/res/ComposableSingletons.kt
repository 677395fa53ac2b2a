package res

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** A composable singleton of the decompiled pieces (a plain Function2 to them), as a composable. */
@Suppress("UNCHECKED_CAST")
fun Function2<*, *, *>.asComposable() = this as @Composable () -> Unit

/**
 * An item lambda of the decompiled pieces, as a lazy list takes it. The cast goes through a type
 * parameter: a checked cast to a 4-ary function type would reject a composable lambda, which is
 * every function type at once (and counts as 2-ary).
 */
fun Function4<*, *, *, *, *>.asItemContent() = uncheckedCast<@Composable LazyItemScope.(Int) -> Unit>(this)

@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any): T = value as T
