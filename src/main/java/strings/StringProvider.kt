package strings

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** Reads the app's strings by id. */
class StringProvider(private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}

@Composable
fun stringProvider() = StringProvider(LocalContext.current)
