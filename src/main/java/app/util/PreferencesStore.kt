package app.util

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.models.SubGroup
import br.com.velrerix.shared.core.network.apiJson
import java.util.Calendar
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import preferences.PreferencesHolder

/** The cached church (sub-group) with the time it was cached, in the app's store on the device. */
class PreferencesStore private constructor() : KoinComponent {
    private val preferences get() = PreferencesHolder.get()

    fun getAppId(): String = get<Context>().getString(R.string.app_id)

    fun getSubgroup(): SubGroup? = preferences.getString(KEY_SUBGROUP)?.let { apiJson.decodeFromString(SubGroup.serializer(), it) }

    /** Keeps the sub-group and stamps the time, so that it is fetched again two hours later. */
    fun saveSubgroup(subGroup: SubGroup) {
        preferences.putString(KEY_SUBGROUP, apiJson.encodeToString(SubGroup.serializer(), subGroup))
        preferences.putString(KEY_SUBGROUP_TIME, Calendar.getInstance().timeInMillis.toString())
    }

    fun getLong(key: String): Long = preferences.getString(key)?.toLongOrNull() ?: 0L

    companion object {
        private const val KEY_SUBGROUP = "PREFERENCES_SUBGROUP"
        private const val KEY_SUBGROUP_TIME = "PREFERENCES_SUBGROUP_LAST_TIME_CACHE"
        private val instance = PreferencesStore()

        fun getInstance() = instance
    }
}
