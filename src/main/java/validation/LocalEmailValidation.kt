package validation

import android.content.Context
import br.com.velrerix.R

/** Checks an e-mail address on the device: given, and of the form name@domain.tld. */
class LocalEmailValidation(private val context: Context) {
    class Result(val isValid: Boolean, val errorMessage: String?)

    operator fun invoke(email: String): Result = when {
        email.isBlank() -> Result(false, context.getString(R.string.change_email_empty))
        !EMAIL.matches(email.trim()) -> Result(false, context.getString(R.string.change_email_invalid))
        else -> Result(true, null)
    }

    private companion object {
        val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}")
    }
}
