package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.runtime.Composable

/** The pending section's icons: its composable singletons (search icon, error text). */
internal object AppIcon {
    val Search = ICPendingSmallGroupsSectionComposables.searchIcon.asComposable()
    val Error = ICPendingSmallGroupsSectionComposables.errorText.asComposable()
}

/** A composable singleton that the Java side holds as a plain Function2. */
@Suppress("UNCHECKED_CAST")
internal fun Function2<*, *, *>.asComposable() = this as @Composable () -> Unit
