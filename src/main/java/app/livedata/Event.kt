package app.livedata

/** A value for one-shot handling: its content is handed out once. */
class Event<out T>(private val content: T) {
    private var consumed = false

    fun getUnconsumedContent(): T? = if (consumed) null else content.also { consumed = true }
}
