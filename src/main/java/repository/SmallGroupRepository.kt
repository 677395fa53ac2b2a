package repository

import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import membership.MyUserInfoSmallGroup
import pagination.ListPage

interface SmallGroupRepository {
    /** The church's groups, or only those with content of [hasContentOf]. */
    fun getSmallGroups(limit: Int, offset: Int, hasContentOf: SmallGroupContentOf?): Flow<ListPage<SmallGroup>>

    fun associateSmallGroup(basicUserResourceUri: String, smallGroupResourceUri: String): Flow<MyUserInfoSmallGroup>

    /** Ends the membership [id]. */
    fun disassociateSmallGroup(id: Long): Flow<Unit>

    /** The user's memberships, approved or still pending, whose group's name has [search]. */
    fun getMySmallGroups(limit: Int, offset: Int, approved: Boolean, search: String): Flow<ListPage<MyUserInfoSmallGroup>>

    /** The groups the user is not a member of, whose name has [search]. */
    fun getAvailableSmallGroups(limit: Int, offset: Int, search: String): Flow<ListPage<SmallGroup>>
}
