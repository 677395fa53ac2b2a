package app.sync

import app.events.LoadSubgroupEvent
import org.greenrobot.eventbus.EventBus

/** Brings the app's cached data up to date: the church (sub-group) is loaded again. */
object SyncManager {
    fun sync() = EventBus.getDefault().post(LoadSubgroupEvent())
}
