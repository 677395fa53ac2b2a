/*
 * Top bar of the guardian form. Its title switches between the edit and create texts according to
 * viewModel.isEditing(), and its back button leaves the screen.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import br.com.velrerix.R
import toolbar.TopBarWithBack

internal class GuardianFormTopBar(
    private val viewModel: KidsGuardiansFormViewModel,
    private val navHostController: NavHostController,
) {
    @Composable
    fun Content() = TopBarWithBack(
        title = if (viewModel.isEditing()) {
            stringResource(R.string.guardian_section_edit_guardian_button)
        } else {
            stringResource(R.string.guardian_section_create_guardian_button)
        },
        onBackClick = {
            navigateBack(navHostController)
        },
    )

    companion object {
        private fun navigateBack(navHostController: NavHostController) {
            // Pops one back stack entry without passing any result, unlike a successful save,
            // which navigates back to AfterGuardianSave.
            navHostController.popBackStack()
        }
    }
}
