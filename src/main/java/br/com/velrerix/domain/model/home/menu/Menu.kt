package br.com.velrerix.domain.model.home.menu

import home.menu.MenuItem

/** A menu of the church's app: its items in order. */
data class Menu(val items: List<MenuItem>)

/** The home's layout (its type) and the sections it shows, in order. */
data class HomeComponents(val type: HomeType, val items: List<HomeMenuComponents>)

enum class HomeType { STARTER, PRO, PRO_PLUS, LITE }

enum class HomeMenuComponents { HEADER, SHORTCUTS, BANNER, LIVE, RADIO, EDIFY, NEWS, CUSTOM }
