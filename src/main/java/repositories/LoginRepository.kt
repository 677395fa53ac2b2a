/*
 * Declares the login calls: by email and password, by a code, and asking for a code by email.
 */
package repositories

import entities.Session
import kotlinx.coroutines.flow.Flow
import model.LoginResult

interface LoginRepository {
    fun loginWithEmailAndPassword(email: String, password: String): Flow<Session>

    fun loginWithCode(code: String): Flow<LoginResult>

    fun retrieveCode(email: String): Flow<Unit>
}
