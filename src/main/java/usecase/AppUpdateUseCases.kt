package usecase

import android.content.Context
import br.com.velrerix.domain.model.appupdate.AppUpdateStrategy

private const val PREFERENCES = "app_update"
private const val KEY_OFFERED_VERSION = "offered_version_code"

/**
 * A high priority (4 or 5) or a version over a month old on the device is installed at once; any
 * other update is offered in the background once per version (the offered version is cached).
 */
class GetAppUpdateStrategyUseCase(private val context: Context) {
    operator fun invoke(availableVersionCode: Int, updatePriority: Int, stalenessDays: Int?): AppUpdateStrategy {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return when {
            updatePriority >= 4 || (stalenessDays ?: 0) >= 30 -> AppUpdateStrategy.IMMEDIATE
            preferences.getInt(KEY_OFFERED_VERSION, -1) == availableVersionCode -> AppUpdateStrategy.NONE
            else -> {
                preferences.edit().putInt(KEY_OFFERED_VERSION, availableVersionCode).apply()
                AppUpdateStrategy.FLEXIBLE
            }
        }
    }
}

/** Forgets the offered version, once the store offers no update. */
class ClearCachedAppUpdateInfoUseCase(private val context: Context) {
    operator fun invoke() {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(KEY_OFFERED_VERSION).apply()
    }
}
