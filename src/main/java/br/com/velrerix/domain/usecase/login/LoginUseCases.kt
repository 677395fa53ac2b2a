package br.com.velrerix.domain.usecase.login

import kotlinx.coroutines.flow.onEach
import repositories.LoginRepository
import session.SessionHolder

class LoginWithEmailAndPasswordUseCase(private val repository: LoginRepository) {
    fun execute(email: String, password: String) = repository.loginWithEmailAndPassword(email, password)
}

/** Signs in with a code; the session it answers is kept like an e-mail login's. */
class LoginWithCodeUseCase(private val repository: LoginRepository) {
    operator fun invoke(code: String) = repository.loginWithCode(code).onEach {
        SessionHolder.getInstance().run {
            setToken(it.token)
            putString(SessionHolder.KEY_AUTHORIZATION, it.authorizationKey)
        }
    }
}

class RetrieveCodeUseCase(private val repository: LoginRepository) {
    operator fun invoke(email: String) = repository.retrieveCode(email)
}
