/*
 * Subscribes to two events, and each handler runs off the caller's thread. SyncEvent runs
 * SyncManager.sync and discards any exception. LoadSubgroupEvent refreshes the cached subgroup
 * from the API when none is stored or the cache is over two hours old. After that it calls
 * initializeComponents whenever a subgroup is cached.
 */
package app.subgroup

import app.events.LoadSubgroupEvent
import app.events.SyncEvent
import api.ApiFactory
import app.sync.SyncManager
import app.util.LogUtils
import app.util.PreferencesStore
import br.com.velrerix.data.network.service.VelreRixApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SubgroupCacheLoader(private val initializeComponents: () -> Unit) {
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventAsync(event: SyncEvent?) {
        try {
            SyncManager.sync()
        } catch (e: Exception) {
            // Failures are deliberately ignored
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventAsync(event: LoadSubgroupEvent?) {
        val persistence = PreferencesStore.getInstance()

        // Reload when nothing is cached or the cached subgroup is older than two hours
        val shouldUpdate = persistence.getSubgroup() == null ||
            (
                Calendar.getInstance().timeInMillis - persistence.getLong("PREFERENCES_SUBGROUP_LAST_TIME_CACHE") >
                    TimeUnit.HOURS.toMillis(2L)
                )

        if (shouldUpdate) {
            try {
                val velreRixApi = ApiFactory.create(VelreRixApi::class.java)
                // execute() blocks until the response arrives, which is acceptable because ASYNC
                // mode runs this handler on a background thread.
                val response = velreRixApi.getSubgroup(persistence.getAppId()).execute()

                if (response.isSuccessful && response.body() != null) {
                    // Only the first returned subgroup is saved. An empty list leaves the existing
                    // cache as it was.
                    response.body()?.objects?.let { subgroups ->
                        if (subgroups.isNotEmpty()) persistence.saveSubgroup(subgroups[0])
                    }
                }
            } catch (e: Exception) {
                Timber.tag(TAG)
                    .d(e, "Error when getting subgroup by App id [${persistence.getAppId()}]")
            }
        }

        // This check runs after the refresh attempt, so a stale cached subgroup still triggers
        // initialization when the request fails.
        if (persistence.getSubgroup() != null) {
            initializeComponents()
        }
    }

    companion object {
        private val TAG = LogUtils.makeTag(SubgroupCacheLoader::class.java)
    }
}
