/*
 * One menu entry: the action dispatched when tapped, its label and its drawable icon.
 */
package home.menu

import androidx.annotation.DrawableRes
import app.action.MenuAction

data class MenuItem(
    val action: MenuAction,
    val title: String,
    @DrawableRes val image: Int,
    val alternativeArrowIcon: String? = null
)
