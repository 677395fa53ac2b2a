package br.com.velrerix.domain.usecase.user

import br.com.velrerix.data.data_sources.profile.ProfileRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Unlinks the signed-in user from the member profile that the church linked to it. */
class UnlinkUserUseCase(private val dataSource: ProfileRemoteDataSource) {
    fun execute(): Flow<Unit> = flow { emit(dataSource.unlinkUser()) }
}

class UpdateWasUserValidatedUseCase(private val dataSource: ProfileRemoteDataSource) {
    fun execute(userId: Int, wasUserValidated: Boolean): Flow<Unit> = flow {
        emit(dataSource.updateWasUserValidated(userId, wasUserValidated))
    }
}
