package messages

import android.content.Context
import androidx.annotation.StringRes
import org.koin.core.context.GlobalContext

/** Turns the app's error message ids into text. */
class ErrorMessageResolver private constructor(private val context: Context) {
    fun getMessage(@StringRes id: Int): String = context.getString(id)

    companion object {
        fun getInstance() = ErrorMessageResolver(GlobalContext.get().get())
    }
}
