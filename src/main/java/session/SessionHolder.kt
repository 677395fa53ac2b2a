package session

import android.content.Context
import android.content.SharedPreferences
import app.util.PreferencesStore
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.SubGroup
import br.com.velrerix.models.TertiaryGroup
import br.com.velrerix.shared.core.network.apiJson

/**
 * The signed-in session, kept on the device: the API token and authorization that go with each
 * call, the person who signed in, and the flags stored with them. A guest has no session.
 */
class SessionHolder private constructor(private val preferences: SharedPreferences) {

    val token: String?
        get() = preferences.getString(KEY_TOKEN, null)

    /** What the API calls send as their Authorization header, or null for a guest. */
    val session: String?
        get() = getString(KEY_AUTHORIZATION) ?: token

    val user: BasicUserPerson?
        get() = getString(KEY_PERSON)?.let { apiJson.decodeFromString(BasicUserPerson.serializer(), it) }

    fun getPerson() = user

    fun isLoggedIn() = session != null

    /** The local church the user chose, if any. */
    val tertiaryGroup: TertiaryGroup?
        get() = getString(KEY_TERTIARY_GROUP)?.let { apiJson.decodeFromString(TertiaryGroup.serializer(), it) }

    fun setTertiaryGroup(group: TertiaryGroup) = putString(KEY_TERTIARY_GROUP, apiJson.encodeToString(TertiaryGroup.serializer(), group))

    /** The church (sub-group) cached on the device; an empty one until it is loaded. */
    val subGroup: SubGroup
        get() = PreferencesStore.getInstance().getSubgroup() ?: SubGroup()

    fun setToken(token: String?) = putString(KEY_TOKEN, token)

    fun setPerson(person: BasicUserPerson?) =
        putString(KEY_PERSON, person?.let { apiJson.encodeToString(BasicUserPerson.serializer(), it) })

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, default: Boolean = false) = preferences.getBoolean(key, default)

    fun getIntSetting(key: String, default: Int) = preferences.getInt(key, default)

    fun updateSetting(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /** Ends the session: token, authorization and person are gone. */
    fun logout() = preferences.edit().remove(KEY_TOKEN).remove(KEY_AUTHORIZATION).remove(KEY_PERSON).apply()

    companion object {
        const val KEY_AUTHORIZATION = "PREFERENCES_AUTHORIZATION_KEY"
        private const val KEY_TOKEN = "PREFERENCES_TOKEN"
        private const val KEY_PERSON = "PREFERENCES_PERSON"
        private const val KEY_TERTIARY_GROUP = "PREFERENCES_TERTIARY_GROUP"

        private lateinit var holder: SessionHolder

        fun init(context: Context) {
            holder = SessionHolder(context.getSharedPreferences("session", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun getInstance() = holder
    }
}
