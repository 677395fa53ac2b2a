/*
 * Draws the reservation screen's top bar, with a title and a back action that calls navigateUp on
 * the given controller.
 */
package br.com.velrerix.presentation.kids.screens.create_reservation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import br.com.velrerix.StringResources
import androidx.navigation.NavHostController
import toolbar.TopBarWithBack

internal class ToolbarContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke() {
        // Keyed on navController, so the same click lambda is reused across recompositions.
        TopBarWithBack(
            title = stringResource(StringResources.kid_new_reservation_toolbar_title),
            onBackClick = remember(navController) { { navController.navigateUp() } },
        )
    }
}
