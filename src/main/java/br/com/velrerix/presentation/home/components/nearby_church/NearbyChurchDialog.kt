/*
 * Shows a first-launch prompt that asks the user to pick a local church, driven entirely by
 * FirstLaunchViewModel. The view model decides whether to show it when the prompt enters
 * composition, exposes that decision as a flow collected here, and handles every way of closing it
 * through its dismiss method. The composable holds no state of its own: when the flow turns false,
 * the Dialog leaves composition. Choosing a church dismisses first and only then hands control to
 * the caller's callback.
 */
package br.com.velrerix.presentation.home.components.nearby_church

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import br.com.velrerix.R
import br.com.velrerix.shared.feature.first_launch.presentation.FirstLaunchViewModel
import button.AppButton
import theme.AppTheme
import org.koin.compose.viewmodel.koinViewModel
import textstyle.bold

/**
 * Shows the nearby-church prompt only while the view model reports it visible; otherwise it emits
 * nothing.
 */
@Composable
fun NearbyChurchDialog(
    firstLaunchViewModel: FirstLaunchViewModel = koinViewModel(),
    selectChurchOnClick: () -> Unit,
) {
    // collectAsState starts from the StateFlow's current value, so the first frame reflects
    // whatever the view model already holds before the check below runs.
    val showDialog by firstLaunchViewModel.isNearbyChurchDialogVisible.collectAsState()

    // Keyed on Unit, so the check runs once when this enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        firstLaunchViewModel.checkNearbyChurchDialog()
    }

    if (showDialog) {
        // Back press or tapping outside goes through the same dismissal as the buttons. The view
        // model's flag is the only thing that removes the dialog.
        Dialog(
            onDismissRequest = { dismiss(firstLaunchViewModel) },
        ) {
            // Surface gives the dialog content its background colour and medium rounded shape; the
            // Dialog window itself draws none.
            Surface(
                color = MaterialTheme.colorScheme.surface,
                shape = MaterialTheme.shapes.medium,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Header row with the title and the close button.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weight 1f lets the title wrap within the space left over, keeping the
                        // close icon at the end of the row.
                        Text(
                            text = stringResource(R.string.nearby_church_dialog_title),
                            modifier = Modifier
                                .weight(weight = 1f),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.title.large.bold(),
                        )

                        // Sized to 24dp, so the button, and its touch target, shrinks to the
                        // icon's size.
                        IconButton(
                            modifier = Modifier
                                .size(24.dp),
                            onClick = { dismiss(firstLaunchViewModel) },
                        ) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }

                    // The message is a format string that takes the app name as its argument.
                    Text(
                        text = stringResource(
                            R.string.nearby_church_dialog_message,
                            stringResource(R.string.app_name),
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacing.medium),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body.medium,
                    )

                    // The "do it later" button only dismisses; anything recorded beyond that is up
                    // to dismissNearbyChurchDialog.
                    AppButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacing.medium),
                        text = stringResource(id = R.string.lbl_btn_do_it_later),
                        onClick = { dismiss(firstLaunchViewModel) },
                        containerColor = AppTheme.colors.secondary,
                        contentColor = AppTheme.colors.textPrimary,
                    )

                    // Dismisses before calling back, so the dialog is already marked closed when
                    // the church selection starts.
                    AppButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.spacing.small),
                        text = stringResource(id = R.string.lbl_btn_select_local_church),
                        onClick = {
                            dismiss(firstLaunchViewModel)
                            selectChurchOnClick()
                        },
                    )
                }
            }
        }
    }
}

// Shared by every way of closing the dialog
private fun dismiss(firstLaunchViewModel: FirstLaunchViewModel) {
    // Only forwards to the view model; the composable keeps no record of the dismissal.
    firstLaunchViewModel.dismissNearbyChurchDialog()
}
