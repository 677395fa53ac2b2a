package br.com.velrerix.data.network.model.smallgroup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Joins the user to a small group, both named by their resource URIs. */
@Serializable
data class AssociateSmallGroupRequest(
    @SerialName("basic_user") val basicUserResourceUri: String,
    @SerialName("small_group") val smallGroupResourceUri: String,
)

@Serializable
data class SmallGroupResponse(val id: Long, val name: String, val description: String? = null, val resourceUri: String? = null)

/** A membership: the group it is of, and whether the group approved it. */
@Serializable
data class MyUserInfoSmallGroupResponse(val id: Long, val smallGroup: SmallGroupResponse, val approved: Boolean = false)
