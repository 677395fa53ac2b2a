/*
 * Forwards an Event's content to the callback only when getUnconsumedContent returns non-null.
 */
package app.livedata

import androidx.lifecycle.Observer

class EventContentObserver<T>(private val onEventUnconsumedContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getUnconsumedContent()?.let {
            onEventUnconsumedContent(it)
        }
    }
}
