package banner

import app.action.MenuAction

/** A home banner: its picture and what a tap opens (none when [action] is null). */
data class BannerItem(val imageUrl: String, val action: MenuAction?)
