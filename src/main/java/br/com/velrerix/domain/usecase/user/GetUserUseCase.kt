package br.com.velrerix.domain.usecase.user

import br.com.velrerix.VelreRixApp

/** The signed-in user, null for a guest. The session keeps no profile yet, only that someone is signed in. */
class GetUserUseCase(private val app: VelreRixApp) {
    operator fun invoke(): Boolean? = true.takeIf { app.isUserLogged }
}
