package menumapper

import app.action.MenuAction
import app.action.MenuActionArgument
import br.com.velrerix.R
import br.com.velrerix.data.data_sources.menu.MenuItemResponse
import home.menu.MenuItem
import shortcut.ShortcutItem

/** A menu item as the API gives it, for the screens; an item whose action this app does not know is left out. */
object MenuItemMapper {
    fun toMenuItem(response: MenuItemResponse): MenuItem? {
        val action = response.action?.actionType?.let { type ->
            MenuAction(type, response.action.actionArguments.mapNotNull { argument -> argument.type?.let { MenuActionArgument(it, argument.value) } })
        } ?: return null
        return MenuItem(action = action, title = response.title, image = icon(response.icon))
    }

    /** A home shortcut, which keeps its icon's name; one with an unknown action is left out. */
    fun toShortcutItem(response: MenuItemResponse) =
        toMenuItem(response)?.let { ShortcutItem(action = it.action, title = it.title, icon = response.icon.orEmpty()) }

    private fun icon(name: String?) = when (name) {
        "person" -> R.drawable.ic_filled_person
        "users" -> R.drawable.ic_ds_users
        "info" -> R.drawable.ic_ds_info
        "agenda" -> R.drawable.ic_menu_diary
        else -> R.drawable.ic_ds_cube
    }
}
