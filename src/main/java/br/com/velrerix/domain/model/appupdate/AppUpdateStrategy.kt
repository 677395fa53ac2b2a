package br.com.velrerix.domain.model.appupdate

/** How an available update is offered: at once and blocking, in the background, or not now. */
enum class AppUpdateStrategy { IMMEDIATE, FLEXIBLE, NONE }
