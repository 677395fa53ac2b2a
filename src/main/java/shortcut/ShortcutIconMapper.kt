package shortcut

import br.com.velrerix.R
import br.com.velrerix.domain.model.home.action.ActionType

/** The drawable of a shortcut: by its icon's name, else by what it opens. */
object ShortcutIconMapper {
    fun getIcon(item: ShortcutItem) = when (item.icon) {
        "person" -> R.drawable.ic_filled_person
        "users" -> R.drawable.ic_ds_users
        "info" -> R.drawable.ic_ds_info
        "agenda" -> R.drawable.ic_menu_diary
        else -> when (item.action.actionType) {
            ActionType.AGENDA, ActionType.EVENTS -> R.drawable.ic_menu_diary
            ActionType.CELLS, ActionType.GROUPS, ActionType.KIDS -> R.drawable.ic_ds_users
            else -> R.drawable.ic_ds_cube
        }
    }
}
