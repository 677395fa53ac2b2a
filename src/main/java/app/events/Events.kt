package app.events

/** Asks for the church's (sub-group's) data to be loaded, from the cache while it is fresh. */
class LoadSubgroupEvent

/** Asks for the app's cached data to be brought up to date. */
class SyncEvent
