package br.com.velrerix.domain.model.home.feed

/** The user's unread notifications. */
data class HomeNotification(val count: Int)
