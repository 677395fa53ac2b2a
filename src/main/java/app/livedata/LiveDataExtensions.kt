/*
 * Re-emit the current value so that LiveData observers are notified again.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.setValueToCurrent() {
    this.value = this.value
}

fun <T> MutableLiveData<T>.postCurrentValue() {
    this.postValue(this.value)
}
