/*
 * Converts small-group responses into domain models; a membership maps its nested group with the
 * first function, then keeps its id and approval flag.
 */
package mapper

import br.com.velrerix.data.network.model.smallgroup.MyUserInfoSmallGroupResponse
import br.com.velrerix.data.network.model.smallgroup.SmallGroupResponse
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import membership.MyUserInfoSmallGroup

fun SmallGroupResponse.toDomain() = SmallGroup(id, name, description, resourceUri)

fun MyUserInfoSmallGroupResponse.toDomain() = MyUserInfoSmallGroup(id, smallGroup.toDomain(), approved)
