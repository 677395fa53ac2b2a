package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's key-value store on the device; the Application opens it at start. */
object PreferencesHolder {
    private lateinit var preferences: Preferences

    fun init(context: Context) {
        preferences = Preferences(context.getSharedPreferences("velrerix", Context.MODE_PRIVATE))
    }

    fun get(): Preferences = preferences

    class Preferences(private val sharedPreferences: SharedPreferences) {
        fun putString(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

        fun getString(key: String): String? = sharedPreferences.getString(key, null)
    }
}
