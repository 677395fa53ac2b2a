package br.com.velrerix.domain.model.home.action

/** What an action's argument holds: the id of what it opens, or a URL. */
enum class ActionArgType { ID, URL }
