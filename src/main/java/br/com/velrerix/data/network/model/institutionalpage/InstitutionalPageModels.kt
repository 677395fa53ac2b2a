package br.com.velrerix.data.network.model.institutionalpage

import kotlinx.serialization.Serializable

/** An entry of the institutional pages menu and the page it opens. */
@Serializable
data class InstitutionalPageGroupMenu(val id: Long = 0, val name: String? = null, val page: InstitutionalPage = InstitutionalPage())

/** An institutional page: its title and its content (HTML). */
@Serializable
data class InstitutionalPage(val id: Long = 0, val title: String? = null, val content: String? = null)
