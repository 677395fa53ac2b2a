package br.com.velrerix.domain.model.donation

import kotlinx.serialization.Serializable

/** A way to give: its name and description, the link that takes the gift, and where the donations screen lists it. */
@Serializable
data class DonationType(
    val id: Long,
    val name: String,
    val description: String? = null,
    val url: String? = null,
    val highlighted: Boolean = false,
    val isProject: Boolean = false,
)

/** The church's bank account for transfers. */
@Serializable
data class DonationAccount(
    val bank: String,
    val agency: String,
    val account: String,
    val holder: String,
    val pixKey: String? = null,
)

/** What the donations screen shows: highlighted options, projects and the bank account. */
data class DonationOptions(
    val highlighted: List<DonationType>,
    val projects: List<DonationType>,
    val account: DonationAccount?,
)
