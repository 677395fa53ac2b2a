/*
 * Copies an accepted login's token, authorization key and full name into the result.
 */
package mappers

import br.com.velrerix.data.network.model.login.LoginCodeResponse
import model.LoginResult

fun LoginCodeResponse.toDomain() = LoginResult(token, authorizationKey, fullName)
