/*
 * Binds the main-guardian switch to formState.isMainGuardian and decides, on each change, whether
 * to ask for confirmation or to update the form at once.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.runtime.Composable
import br.com.velrerix.presentation.kids.screens.new_.components.MainGuardianToggle
import guardianform.GuardianFormEvent
import guardianform.GuardianFormFormState

internal class MainGuardianToggleContent(
    private val formState: GuardianFormFormState,
    private val onMainGuardianChanged: (Boolean) -> Unit,
    private val viewModel: KidsGuardiansFormViewModel,
) {
    @Composable
    fun Content() = MainGuardianToggle(
        checked = formState.isMainGuardian,
        onCheckedChange = {
            handleMainGuardianChange(formState, onMainGuardianChanged, viewModel, it)
        },
    )

    companion object {
        // While the guardian is not the main one, the change goes through the confirmation dialog
        private fun handleMainGuardianChange(
            formState: GuardianFormFormState,
            onMainGuardianChanged: (Boolean) -> Unit,
            viewModel: KidsGuardiansFormViewModel,
            value: Boolean,
        ) {
            // The current form value decides the branch, not the new one. Once isMainGuardian is
            // true, switching off sends MainGuardianChanged(false) straight to the view model with
            // no dialog.
            if (!formState.isMainGuardian) {
                onMainGuardianChanged(true)
            } else {
                viewModel.onEvent(GuardianFormEvent.MainGuardianChanged(value))
            }
        }
    }
}
