package br.com.velrerix.presentation.home.components.edify.components

/** A preach as the home's preach section shows it. */
data class PreachItem(val id: Long, val title: String, val subtitle: String, val preacher: String, val isLive: Boolean, val image: String = "")
