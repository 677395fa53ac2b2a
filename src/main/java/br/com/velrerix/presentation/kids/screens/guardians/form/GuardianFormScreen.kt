/*
 * Entry composable for the guardian form. It wraps everything in the app theme and a Scaffold
 * whose top bar shows the create or edit title and whose content is the form body. The Scaffold's
 * inner padding is passed to the body so the form starts below the top bar rather than under it.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import theme.AppTheme

@Composable
fun GuardianFormScreen(
    viewModel: KidsGuardiansFormViewModel,
    navHostController: NavHostController,
    guardianId: Long?,
) {
    AppTheme {
        Scaffold(
            topBar = {
                GuardianFormTopBar(
                    viewModel = viewModel,
                    navHostController = navHostController,
                ).Content()
            },
            content = { innerPadding ->
                GuardianFormBody(
                    viewModel = viewModel,
                    navHostController = navHostController,
                    guardianId = guardianId,
                ).Content(innerPadding)
            },
        )
    }
}
