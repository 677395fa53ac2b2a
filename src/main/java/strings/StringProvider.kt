package strings

import android.content.Context
import br.com.velrerix.StringResource
import org.koin.core.context.GlobalContext

/** The app's strings, for code that is not composing (effects, helpers). */
class StringProvider(private val context: Context) {
    fun getString(string: StringResource): String = context.getString(string.resourceId)
}

fun stringProvider() = StringProvider(GlobalContext.get().get())
