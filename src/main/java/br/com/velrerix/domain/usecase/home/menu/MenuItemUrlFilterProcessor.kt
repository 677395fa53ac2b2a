/*
 * Drops website and bonus menu items when the session's sub group lacks the matching URL, and a
 * null or blank URL counts as missing.
 */
package br.com.velrerix.domain.usecase.home.menu

import br.com.velrerix.models.SubGroup
import menuaction.isBonus
import menuaction.isWebsite
import home.menu.MenuItem
import session.SessionHolder

class MenuItemUrlFilterProcessor : MenuItemProcessor {

    override suspend fun process(list: List<MenuItem>): List<MenuItem> {
        val subGroup: SubGroup = SessionHolder.getInstance().subGroup
        val isWebsiteEmpty = subGroup.websiteUrl.isNullOrBlank()
        val isBonusEmpty = subGroup.bonusUrl.isNullOrBlank()

        // When both URLs are set, the input list is returned as it came in.
        return if (!isWebsiteEmpty && !isBonusEmpty) {
            return list
        } else {
            // Hide website/bonus items when the sub group has no such URL
            val mutableList = list.toMutableList()
            // For example, with a blank website URL and a set bonus URL, only website items are
            // removed.
            val shouldRemoveItem = { item: MenuItem ->
                (isWebsiteEmpty && item.action.isWebsite()) || (isBonusEmpty && item.action.isBonus())
            }
            mutableList.removeIf { shouldRemoveItem(it) }
            return mutableList
        }
    }
}
