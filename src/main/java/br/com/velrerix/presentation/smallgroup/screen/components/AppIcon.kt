package br.com.velrerix.presentation.smallgroup.screen.components

import res.asComposable

/** The pending section's icons: its composable singletons (search icon, error text). */
internal object AppIcon {
    val Search = ICPendingSmallGroupsSectionComposables.searchIcon.asComposable()
    val Error = ICPendingSmallGroupsSectionComposables.errorText.asComposable()
}
