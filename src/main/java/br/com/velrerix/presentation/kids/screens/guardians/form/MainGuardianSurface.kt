/*
 * Wraps the main-guardian toggle in a Surface with 16dp padding, passing the form state, the
 * dialog callback and the view model through unchanged.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import guardianform.GuardianFormFormState

internal class MainGuardianSurface(
    private val formState: GuardianFormFormState,
    private val onMainGuardianChanged: (Boolean) -> Unit,
    private val viewModel: KidsGuardiansFormViewModel,
) {
    @Composable
    fun Content() {
        Surface(modifier = Modifier.padding(16.dp)) {
            // Its only caller passes the setter for the confirmation dialog's visibility in
            // GuardianFormBody as onMainGuardianChanged.
            MainGuardianToggleContent(
                formState = formState,
                onMainGuardianChanged = onMainGuardianChanged,
                viewModel = viewModel,
            ).Content()
        }
    }
}
