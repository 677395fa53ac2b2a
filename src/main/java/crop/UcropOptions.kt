package crop

import android.content.Context
import com.yalantis.ucrop.UCrop

/** The crop screen's options; what a crop leaves in its preferences is cleared after it. */
object UcropOptions {
    private const val PREFERENCES = "ucrop_options"

    fun getOptions(context: Context): UCrop.Options = UCrop.Options()

    fun removeSharedPreferences(context: Context) =
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply()
}
