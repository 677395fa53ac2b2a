package membership

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** The user's membership of a small group; it stays pending until the group approves it. */
data class MyUserInfoSmallGroup(val id: Long, val group: SmallGroup, val approved: Boolean)
