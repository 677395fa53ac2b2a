/*
 * Lays out the guardian form below the top bar: the fields card, an optional main-guardian card,
 * and a Save button at the bottom. On first composition it loads the guardian by guardianId,
 * together with a Kid handed over by the previous back stack entry. It reacts to the view model's
 * dialogViewState by showing or hiding a loading dialog, or by navigating back after a save. Save
 * sends GuardianFormEvent.Save only when validateForm passes.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import buttons.PrimaryButton
import card.SectionCard as FormCard
import pelvevel.KidsRoute as KidsDestination
import dialogs.ConfirmationDialog
import dialog.LoadingDialog
import guardianform.GuardianFormEvent
import pelvevel.navigateBack
import viewstate.ViewState

internal class GuardianFormBody(
    private val viewModel: KidsGuardiansFormViewModel,
    private val navHostController: NavHostController,
    private val guardianId: Long?,
) {
    @Composable
    fun Content(padding: PaddingValues) {
        // Both states are read once per composition and passed down to the child components that
        // draw the fields and the toggle.
        val state = viewModel.viewState.value
        val formState = viewModel.formState.value
        val context = LocalContext.current

        // dialogViewState is a flow collected with Idle as its starting value, so nothing is shown
        // until the view model emits something else.
        val dialogViewState = viewModel.dialogViewState.collectAsState(ViewState.Idle())

        val (dialogVisible, setDialogVisible) = remember { mutableStateOf(false) }

        // The effect is keyed on the current dialog state, so each new value restarts it. Loading
        // shows the loading dialog, Error hides it, Success navigates back to AfterGuardianSave,
        // and Idle or Empty change nothing.
        LaunchedEffect(dialogViewState.value) { when (dialogViewState.value) {
            is ViewState.Error -> setDialogVisible(false)
            is ViewState.Idle, is ViewState.Empty -> Unit
            is ViewState.Loading -> setDialogVisible(true)
            is ViewState.Success -> navigateBack(KidsDestination.AfterGuardianSave, navHostController)
        } }

        // Shown while the guardian is saved; it can't be cancelled.
        LoadingDialog(
            show = dialogVisible,
            text = stringResource(R.string.creating_guardian_dialog_text),
        )

        // The key is a constant, so this runs once while the body stays in composition. createdKid
        // is null when the previous entry's savedStateHandle holds nothing under GuardianForm.argumentKey.
        LaunchedEffect(true) {
            val createdKid = navHostController.previousBackStackEntry?.savedStateHandle?.get<Kid>(
                KidsDestination.GuardianForm.argumentKey,
            )

            // Either argument may be null here, and both are passed on to the view model
            // unchecked.
            viewModel.loadGuardian(guardianId, createdKid)
        }

        Box(modifier = Modifier.padding(padding)) {
            // SpaceBetween with fillMaxSize keeps the cards at the top and pushes the Save button
            // to the bottom of the screen.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    FormCard {
                        GuardianFormFieldsContent(
                            formState = formState,
                            viewModel = viewModel,
                            context = context,
                            viewState = state,
                        ).Content()
                    }

                    // The card shows only while editing a guardian that is not the main one yet. While
                    // viewModel.guardian is null, it stays hidden.
                    if (viewModel.isEditing() && viewModel.guardian?.isMain != true) {
                        // Asks for confirmation before the guardian is made the main one
                        val (mainGuardianDialogVisible, setMainGuardianDialogVisible) =
                            remember { mutableStateOf(false) }

                        // The dialog's visibility is held in remember inside the if, so it resets
                        // to hidden whenever the card leaves composition. Confirming sends
                        // MainGuardianChanged(true); cancelling only closes the dialog.
                        ConfirmationDialog(
                            text = stringResource(R.string.new_main_guardian_dialog_text),
                            negativeText = stringResource(R.string.label_cancel),
                            positiveText = stringResource(R.string.label_confirm),
                            onPositiveClick = {
                                viewModel.onEvent(GuardianFormEvent.MainGuardianChanged(true))
                            },
                            onNegativeClick = {},
                            open = mainGuardianDialogVisible,
                            onOpenChange = setMainGuardianDialogVisible,
                        )

                        Spacer(modifier = Modifier.padding(top = 8.dp))

                        // The toggle receives setMainGuardianDialogVisible. Switching it while the
                        // guardian is not yet main therefore opens the confirmation dialog above
                        // instead of changing the form directly.
                        FormCard {
                            MainGuardianSurface(
                                formState = formState,
                                onMainGuardianChanged = setMainGuardianDialogVisible,
                                viewModel = viewModel,
                            ).Content()
                        }
                    }
                }

                // validateForm runs first, and Save is sent only when it returns true. The
                // per-field handlers never validate a field that is not already flagged, so this
                // is the point where the whole form gets checked.
                PrimaryButton(
                    text = stringResource(R.string.label_save),
                    onClick = {
                        if (viewModel.validateForm()) viewModel.onEvent(GuardianFormEvent.Save)
                    },
                    backgroundColor = MaterialTheme.colors.surface,
                )
            }
        }
    }
}
