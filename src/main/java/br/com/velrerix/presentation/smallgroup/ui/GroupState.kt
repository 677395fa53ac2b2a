/*
 * Three small-group tab states, each holding the string resource of its tab label; ordinal follows
 * declaration order.
 */
package br.com.velrerix.presentation.smallgroup.ui

import androidx.annotation.StringRes
import br.com.velrerix.R

/** The small-group tabs, in their order. */
enum class GroupState(@StringRes val nameRes: Int) {
    AVAILABLE(R.string.small_groups_tab_available),
    PENDING(R.string.small_groups_tab_pending),
    APPROVED(R.string.small_groups_tab_approved),
}
