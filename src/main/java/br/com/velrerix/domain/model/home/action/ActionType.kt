package br.com.velrerix.domain.model.home.action

/** What a menu item, shortcut, banner or journey step opens. */
enum class ActionType {
    BROWSER, EVENTS, NEWS, LIVES, PRAYER_REQUEST, READINGS, AGENDA, PREACHES, BIBLE, HOME, DONATIONS, MORE,
    CONTACT, DOWNLOADS, GROUPS, INSTITUTIONAL_PAGES, PROPHETIC_ROOM, CELLS, KIDS,
    WEBSITE, BONUS, PROFILE, PROFILE_FLOW, CHANGE_EMAIL, DELETE_ACCOUNT, LOGOUT,
}
