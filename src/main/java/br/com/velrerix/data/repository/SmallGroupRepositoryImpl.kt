package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSource
import br.com.velrerix.data.network.model.smallgroup.AssociateSmallGroupRequest
import br.com.velrerix.data.network.util.safeApiCallWithEmit
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mapper.toDomain
import membership.MyUserInfoSmallGroup
import pagination.ListPage
import paging.toListPage
import repository.SmallGroupRepository

internal class SmallGroupRepositoryImpl(
    private val smallGroupRemoteDataSource: SmallGroupRemoteDataSource,
) : SmallGroupRepository {
    override fun getSmallGroups(
        limit: Int,
        offset: Int,
        hasContentOf: SmallGroupContentOf?,
    ): Flow<ListPage<SmallGroup>> = flow {
        safeApiCallWithEmit {
            emit(
                smallGroupRemoteDataSource.getSmallGroups(limit, offset, hasContentOf?.title).toListPage {
                    it.toDomain()
                },
            )
        }
    }

    override fun associateSmallGroup(
        basicUserResourceUri: String,
        smallGroupResourceUri: String,
    ): Flow<MyUserInfoSmallGroup> = flow {
        safeApiCallWithEmit {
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
        safeApiCallWithEmit {
            smallGroupRemoteDataSource.disassociateSmallGroup(id)
            // The call yields no data, so Unit is emitted only after it returns without throwing,
            // to signal completion to collectors.
            emit(Unit)
        }
    }

    override fun getMySmallGroups(
        limit: Int,
        offset: Int,
        approved: Boolean,
        search: String,
    ): Flow<ListPage<MyUserInfoSmallGroup>> = flow {
        safeApiCallWithEmit {
            emit(
                smallGroupRemoteDataSource.getMySmallGroups(
                    limit,
                    offset,
                    approved,
                    search,
                ).toListPage {
                    it.toDomain()
                },
            )
        }
    }

    override fun getAvailableSmallGroups(
        limit: Int,
        offset: Int,
        search: String,
    ): Flow<ListPage<SmallGroup>> = flow {
        safeApiCallWithEmit {
            emit(
                smallGroupRemoteDataSource.getAvailableSmallGroups(
                    limit,
                    offset,
                    search,
                ).toListPage {
                    it.toDomain()
                },
            )
        }
    }
}
