/*
 * Turns the login and code-retrieval calls on the remote data source into cold flows, each wrapped
 * in safeApiCall. Both login paths write the returned token and authorization key to the shared
 * SessionHolder before emitting, so collectors receive a session that is already stored.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.data_sources.login.LoginDataSource
import br.com.velrerix.data.network.model.login.LoginCodeRequest
import br.com.velrerix.data.network.model.login.RetrieveCodeRequest
import br.com.velrerix.data.network.util.safeApiCall
import entities.Session
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mappers.toDomain
import session.SessionHolder
import repositories.LoginRepository

class LoginRepositoryImpl(
    private val remoteDataSource: LoginDataSource,
) : LoginRepository {
    override fun loginWithEmailAndPassword(
        email: String,
        password: String
    ): Flow<Session> {
        return flow {
            safeApiCall {
                val response = remoteDataSource.loginWithEmailAndPassword(email, password)
                // Saving comes before emit, so a collector reacting to the session can already
                // read the stored token.
                savePreferences(response)
                emit(response)
            }
        }
    }

    override fun loginWithCode(code: String) = flow {
        safeApiCall {
            val response = remoteDataSource.loginWithCode(
                LoginCodeRequest(code),
            )
            savePreferences(Session(response.token, response.authorizationKey))
            emit(response.toDomain())
        }
    }

    override fun retrieveCode(email: String) = flow {
        safeApiCall {
            remoteDataSource.retrieveCode(RetrieveCodeRequest(email))
            // Unit is emitted only after the request returns, which signals completion without
            // carrying data.
            emit(Unit)
        }
    }

    // Stores the session token and authorization key and marks the user as registered
    private fun savePreferences(data: Session) {
        val preferences = SessionHolder.getInstance()
        preferences.setToken(data.token)
        preferences.putString("PREFERENCES_AUTHORIZATION_KEY", data.authorizationKey)
        preferences.putBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER", true)
    }
}
