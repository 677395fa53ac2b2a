package shortcut

import app.action.MenuAction

/** A home shortcut: its title, the name of its icon and what a tap runs. */
data class ShortcutItem(val action: MenuAction, val title: String, val icon: String)
