package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSource
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.data.network.util.executeRequest
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.toDomain
import membership.MyUserInfoSmallGroup
import page.Page
import paging.toPage
import repository.SmallGroupRepository

/**
 * Every method returns a cold flow, so no request runs until the flow is collected, and each new
 * collection repeats the remote call.
 */
internal class SmallGroupRepositoryImpl(
    private val smallGroupRemoteDataSource: SmallGroupRemoteDataSource,
) : SmallGroupRepository {
    override fun getSmallGroups(
        limit: Int,
        offset: Int,
        hasContentOf: SmallGroupContentOf?,
    ): Flow<Page<SmallGroup>> = flow {
        executeRequest {
            emit(
                smallGroupRemoteDataSource.getSmallGroups(limit, offset, hasContentOf?.title).toPage {
                    it.toDomain()
                },
            )
        }
    }

    override fun associateSmallGroup(
        basicUserResourceUri: String,
        smallGroupResourceUri: String,
    ): Flow<MyUserInfoSmallGroup> = flow {
        executeRequest {
            emit(
                smallGroupRemoteDataSource.associateSmallGroup(
                    AssociateSmallGroupRequest(
                        basicUserResourceUri,
                        smallGroupResourceUri,
                    ),
                ).toDomain(),
            )
        }
    }

    override fun disassociateSmallGroup(id: Long): Flow<Unit> = flow {
        executeRequest {
            // The call has no result worth mapping, so Unit is emitted only after it returns.
            // Collectors thus see the removal finish, not merely start.
            smallGroupRemoteDataSource.disassociateSmallGroup(id)
            emit(Unit)
        }
    }

    override fun getMySmallGroups(
        limit: Int,
        offset: Int,
        approved: Boolean,
        search: String,
    ): Flow<Page<MyUserInfoSmallGroup>> = flow {
        executeRequest {
            emit(
                smallGroupRemoteDataSource.getMySmallGroups(
                    limit,
                    offset,
                    approved,
                    search,
                ).toPage {
                    it.toDomain()
                },
            )
        }
    }

    override fun getAvailableSmallGroups(
        limit: Int,
        offset: Int,
        search: String,
    ): Flow<Page<SmallGroup>> = flow {
        executeRequest {
            emit(
                smallGroupRemoteDataSource.getAvailableSmallGroups(
                    limit,
                    offset,
                    search,
                ).toPage {
                    it.toDomain()
                },
            )
        }
    }
}
