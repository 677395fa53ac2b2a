/*
 * Three thin pass-throughs to the login repository cover email and password sign-in, sign-in with
 * a code, and requesting that code for an email. Each returns the repository's result unchanged.
 */
package br.com.velrerix.domain.usecase.login

import repositories.LoginRepository

class LoginWithEmailAndPasswordUseCase(private val repository: LoginRepository) {
    fun execute(email: String, password: String) = repository.loginWithEmailAndPassword(email, password)
}

class LoginWithCodeUseCase(private val repository: LoginRepository) {
    operator fun invoke(code: String) = repository.loginWithCode(code)
}

class RetrieveCodeUseCase(private val repository: LoginRepository) {
    operator fun invoke(email: String) = repository.retrieveCode(email)
}
