package br.com.velrerix.uids.emojis

data class ICEmoji(val unicode: String, val name: String)
