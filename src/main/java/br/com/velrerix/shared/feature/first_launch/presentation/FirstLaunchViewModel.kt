package br.com.velrerix.shared.feature.first_launch.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.SessionHolder

/** The guest's prompt to pick a nearby church: shown on the first launch without a session, until dismissed. */
class FirstLaunchViewModel(private val session: SessionHolder) : ViewModel() {
    private val dialogVisible = MutableStateFlow(false)
    val isNearbyChurchDialogVisible: StateFlow<Boolean>
        get() = dialogVisible

    fun checkNearbyChurchDialog() {
        dialogVisible.value = session.user == null && !session.getBoolean(KEY_NEARBY_CHURCH_DISMISSED)
    }

    fun dismissNearbyChurchDialog() {
        session.putBoolean(KEY_NEARBY_CHURCH_DISMISSED, true)
        dialogVisible.value = false
    }

    private companion object {
        const val KEY_NEARBY_CHURCH_DISMISSED = "NEARBY_CHURCH_DIALOG_DISMISSED"
    }
}
