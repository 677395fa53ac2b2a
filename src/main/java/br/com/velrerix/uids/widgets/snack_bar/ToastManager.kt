/*
 * Holds the toast to show as Compose state. show stores a new ToastState and raises the visible
 * flag. clear lowers the flag and resets the content to its defaults. Readers get the content
 * read-only, while showToast stays writable by anyone holding the manager.
 */
package br.com.velrerix.uids.widgets.snack_bar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

enum class ToastType { Error, Success, Warning, Info }

typealias MessageType = ToastType

enum class ToastDuration(val millis: Long) { Short(2_000), Long(3_500) }

data class ToastState(val title: String = "", val message: String? = null, val messageType: ToastType = ToastType.Info)

/** What ICToast shows: the last toast asked for, while showToast is true. */
class ToastManager {
    private val mutableState = mutableStateOf(ToastState())
    val state: State<ToastState> = mutableState
    val showToast: MutableState<Boolean> = mutableStateOf(false)

    fun show(title: String, message: String?, type: ToastType) {
        mutableState.value = ToastState(title, message, type)
        showToast.value = true
    }

    fun clear() {
        showToast.value = false
        mutableState.value = ToastState()
    }
}
