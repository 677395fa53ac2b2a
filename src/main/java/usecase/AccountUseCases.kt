package usecase

import account.DeleteAccountReason
import account.DeleteAccountReasons
import account.DeleteAccountRequest
import br.com.velrerix.VelreRixApp
import br.com.velrerix.data.data_sources.profile.ProfileRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Asks for the account's e-mail to change; the API sends a token to the new address (again, on a resend). */
class ChangeEmailUseCase(private val dataSource: ProfileRemoteDataSource) {
    operator fun invoke(email: String): Flow<Unit> = flow { emit(dataSource.changeEmail(email)) }
}

/** Confirms the e-mail change with the token sent to the new address. */
class ValidateTokenUseCase(private val dataSource: ProfileRemoteDataSource) {
    operator fun invoke(token: String): Flow<Unit> = flow { emit(dataSource.validateToken(token)) }
}

class GetDeleteAccountReasonsUseCase(private val dataSource: ProfileRemoteDataSource) {
    fun execute(requestCode: Int): Flow<DeleteAccountReasons> = flow {
        emit(DeleteAccountReasons(dataSource.getDeleteAccountReasons(requestCode).map { DeleteAccountReason(it.id, it.title, it.hasExtra) }))
    }
}

/** Deletes the account; the session ends with it. */
class DeleteAccountUseCase(private val dataSource: ProfileRemoteDataSource) {
    fun execute(request: DeleteAccountRequest): Flow<Unit> = flow {
        dataSource.deleteAccount(request)
        VelreRixApp.logoutUser()
        emit(Unit)
    }
}
