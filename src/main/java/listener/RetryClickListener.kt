package listener

/** A screen that can retry its load when the user asks to. */
interface RetryClickListener {
    fun onRetryClick()
}
