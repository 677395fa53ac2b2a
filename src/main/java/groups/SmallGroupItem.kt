package groups

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** A row of the small-group lists: a group open to the user (id = the group's), or a membership (id = the membership's). */
data class SmallGroupItem(val id: Long, val group: SmallGroup)
