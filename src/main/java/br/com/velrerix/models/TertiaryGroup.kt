package br.com.velrerix.models

import kotlinx.serialization.Serializable

/** A local church the user can follow: its name, city and logo, and whether it still uses the app. */
@Serializable
data class TertiaryGroup(val id: Long = 0, val name: String = "", val city: String? = null, val logo: String? = null, val isAppActive: Boolean = true)
