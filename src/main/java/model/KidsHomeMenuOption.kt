package model

/** An option of the kids home menu. */
data class KidsHomeMenuOption(val icon: Int, val title: String, val onClick: () -> Unit)
