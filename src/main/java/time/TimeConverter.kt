package time

object TimeConverter {
    /** Epoch milliseconds to an epoch timestamp in seconds. */
    fun millisToTimestamp(millis: Long): Long = millis / 1000
}
