/*
 * Shows the guardians linked to one kid and lets the user open, add or unlink them. The kid comes
 * from the previous back stack entry's saved state and is handed to the view model once. The
 * screen then reads the view model's state, relatives and current guardian to build the list. It
 * reacts to the view model's action flow by toggling a loading dialog or navigating. Opening an
 * existing guardian and adding a new one both store the kid in the current entry's saved state
 * under the form route's argument key before navigating. RemoveGuardian adds a per-row delete icon
 * guarded by a confirmation dialog.
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.model.kids.Kid
import buttons.PrimaryButton
import dialogs.ConfirmationDialog
import dialog.LoadingDialog
import items.GuardianItem
import pelvevel.navigateTo
import pelvevel.KidsRoute as KidsRoutes
import theme.AppTheme
import toolbar.TopBarWithBack
import viewstate.ViewState

/**
 * Everything is wrapped in AppTheme and a Scaffold, so the top bar's back click simply pops the
 * navigation stack.
 */
@Composable
fun KidsGuardiansScreen(
    viewModel: KidsGuardiansViewModel,
    navHostController: NavHostController,
) {
    AppTheme {
        Scaffold(
            topBar = {
                TopBarWithBack(
                    title = stringResource(R.string.kids_guardians_toolbar_title),
                    onBackClick = { navHostController.navigateUp() },
                )
            },
        ) { padding ->
            // Reads the kid handed over by the previous screen
            LaunchedEffect(true) {
                // The kid may be null when there is no previous entry or the key is absent, and
                // setKid receives that null as is. Keying the effect on the constant true makes it
                // run when the screen enters composition, not on every recomposition.
                viewModel.setKid(
                    navHostController.previousBackStackEntry
                        ?.savedStateHandle
                        ?.get<Kid>(KidsRoutes.Guardians.argumentKey),
                )
            }
            // The UI state is read at composition time and supplies the kid used for the title and
            // for the form hand-off below.
            val guardianUI = viewModel.state.value
            // Idle is the initial value, so before the flow emits, the effect below matches the
            // Idle branch and does nothing.
            val actionState = viewModel.actions.collectAsState(initial = ViewState.Idle()).value
            // The flag starts false and is remembered across recompositions. Only Loading and
            // Error change it, so a Success leaves it as it was while navigation happens.
            val (showDialog, setShowDialog) = remember { mutableStateOf(false) }

            // Runs once per new action state: Loading opens the loading dialog, Error closes it,
            // and Success goes back to the kid's detail.
            LaunchedEffect(actionState) { when (actionState) {
                is ViewState.Error -> setShowDialog(false)
                is ViewState.Idle -> {}
                is ViewState.Success -> navigateTo(KidsRoutes.Success, navHostController)
                is ViewState.Loading -> setShowDialog(true)
                is ViewState.Empty -> {}
            } }

            // The dialog's visibility follows the flag that the action effect sets.
            LoadingDialog(
                show = showDialog,
                text = stringResource(R.string.removing_guardian_dialog_text),
            )

            Box(
                modifier = Modifier.padding(padding),
            ) {
                // SpaceBetween keeps the card at the top and pushes the optional add button to the
                // bottom of the padded area.
                Column(
                    modifier =
                        Modifier
                            .padding(16.dp)
                            .fillMaxSize(),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    Card {
                        Column(modifier = Modifier.padding(16.dp)) {
                            // The nickname is used only when it is non-null and non-empty. An
                            // empty nickname falls through to the full name, and a missing kid
                            // yields an empty string. A nickname made of spaces is still shown,
                            // since only emptiness is checked.
                            Text(
                                text =
                                    stringResource(
                                        R.string.guardians_list_title,
                                        guardianUI.kid?.nickname.takeIf { it.isNullOrEmpty().not() } ?: guardianUI.kid?.fullName.orEmpty(),
                                    ),
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp,
                                color = MaterialTheme.colors.onSurface,
                            )
                            LazyColumn {
                                // Rows follow the order of viewModel.relatives. Each row gets its
                                // own RemoveGuardian trailing slot.
                                items(viewModel.relatives) { guardian ->
                                    GuardianItem(
                                        guardianUi = guardian,
                                        modifier =
                                            Modifier
                                                .clip(MaterialTheme.shapes.medium)
                                                .clickable {
                                                    // Hands the kid over to the guardian form
                                                    navHostController.currentBackStackEntry
                                                        ?.savedStateHandle
                                                        ?.set(
                                                            KidsRoutes.GuardianForm.argumentKey,
                                                            guardianUI.kid,
                                                        )

                                                    // Passing the guardian's id opens the form for that
                                                    // guardian, while the add button below passes null
                                                    // to open it for a new one.
                                                    navHostController.navigate(
                                                        KidsRoutes.GuardianForm.createRoute(guardian.id),
                                                    )
                                                },
                                        trailing = {
                                            RemoveGuardian(
                                                viewModel = viewModel,
                                                guardian = guardian,
                                            )
                                        },
                                    )
                                }
                            }
                        }
                    }

                    // The add button appears only when the current user's guardian is explicitly
                    // main. A null current guardian or a false flag hides it.
                    if (viewModel.currentUserGuardian?.isMain == true) {
                        PrimaryButton(
                            text =
                                stringResource(
                                    R.string.guardian_section_add_guardian_button,
                                ),
                            onClick = {
                                navHostController.currentBackStackEntry
                                    ?.savedStateHandle
                                    ?.set(
                                        KidsRoutes.GuardianForm.argumentKey,
                                        guardianUI.kid,
                                    )

                                navHostController.navigate(
                                    KidsRoutes.GuardianForm.createRoute(null),
                                )
                            },
                            backgroundColor = MaterialTheme.colors.primary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * This emits nothing at all, neither dialog nor icon, when the view model says the guardian cannot
 * be removed.
 */
@Composable
fun RemoveGuardian(
    viewModel: KidsGuardiansViewModel,
    guardian: Guardian,
) {
    if (viewModel.canRemoveGuardian(guardian)) {
        // Each row keeps its own dialog flag, so opening the dialog on one row does not affect the
        // others.
        val (showDialog, setShowDialog) = remember { mutableStateOf(false) }
        // Confirming calls removeGuardian with this row's guardian id. The negative action adds no
        // behaviour of its own, and open or close changes are reported back through setShowDialog.
        ConfirmationDialog(
            text = stringResource(R.string.guardian_section_dialog_text),
            negativeText = stringResource(R.string.label_back),
            positiveText = stringResource(R.string.label_unlink),
            onPositiveClick = { viewModel.removeGuardian(guardian.id) },
            onNegativeClick = {},
            open = showDialog,
            onOpenChange = setShowDialog,
        )

        // Tapping the delete icon only opens the confirmation dialog. Nothing is removed until the
        // positive action is chosen.
        IconButton(onClick = { setShowDialog(true) }) {
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = stringResource(R.string.label_unlink),
            )
        }
    }
}
