package destination

import kotlinx.serialization.Serializable

/** The screens of the code login. */
sealed interface LoginDestination {
    @Serializable
    data object LoginWithCode : LoginDestination

    @Serializable
    data object RetrieveCode : LoginDestination
}
