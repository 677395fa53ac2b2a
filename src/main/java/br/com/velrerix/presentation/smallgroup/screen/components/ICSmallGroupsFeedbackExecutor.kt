/*
 * Turns the associate and disassociate request states into user feedback: a loading dialog while a
 * request is in progress, then a success or error toast when it ends. Each state parameter drives
 * its own LaunchedEffect. Each effect writes remembered local state, and the dialog and toast read
 * that state when they recompose. Both effects write the same dialog flag and toast state, so the
 * latest change from either request decides what is shown.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.StringResources
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastState
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import dialog.LoadingDialog
import viewstate.ViewState

@Composable
fun ICSmallGroupsFeedbackExecutor(
    associateSmallGroupState: ViewState<*>,
    disassociateSmallGroupState: ViewState<*>
) {
    val context = LocalContext.current

    // Replaced as a whole object, so the message and type always change together.
    var toastModel by remember { mutableStateOf(ToastState()) }
    // Handed to the toast as state so it can hide itself
    val showToast = remember { mutableStateOf(false) }
    // One flag is shared by both effects, so an Error or Success from either request sets it to
    // false.
    val (showLoadingDialog, setShowLoadingDialog) = remember { mutableStateOf(false) }
    var loadingDialogText by remember { mutableStateOf("") }

    // Reruns whenever this state changes. States other than Error, Loading or Success leave the
    // dialog and toast unchanged.
    LaunchedEffect(associateSmallGroupState) {
        when (associateSmallGroupState) {
            is ViewState.Error -> {
                setShowLoadingDialog(false)

                toastModel = ToastState(
                    message = context.getString(StringResources.small_groups_msg_associate_group_error),
                    messageType = ToastType.Error
                )

                // Raised after toastModel is replaced, so the toast appears with the new message
                // and type.
                showToast.value = true
            }

            is ViewState.Loading -> {
                // The same dialog text slot is used for both requests, so the text is replaced
                // before the dialog opens.
                loadingDialogText = context.getString(StringResources.small_groups_msg_adding_group)

                setShowLoadingDialog(true)
            }

            is ViewState.Success -> {
                setShowLoadingDialog(false)

                toastModel = ToastState(
                    message = context.getString(StringResources.small_groups_msg_associate_group_success),
                    messageType = ToastType.Success
                )

                showToast.value = true
            }

            else -> {}
        }
    }

    LaunchedEffect(disassociateSmallGroupState) {
        when (disassociateSmallGroupState) {
            is ViewState.Error -> {
                setShowLoadingDialog(false)

                toastModel = ToastState(
                    message = context.getString(StringResources.small_groups_msg_disassociate_group_error),
                    messageType = ToastType.Error
                )

                showToast.value = true
            }

            is ViewState.Loading -> {
                loadingDialogText = context.getString(StringResources.small_groups_msg_removing_group)

                setShowLoadingDialog(true)
            }

            is ViewState.Success -> {
                setShowLoadingDialog(false)

                toastModel = ToastState(
                    message = context.getString(StringResources.small_groups_msg_disassociate_group_success),
                    messageType = ToastType.Success
                )

                showToast.value = true
            }

            else -> {}
        }
    }

    // Always composed. Visibility comes only from the show flag.
    LoadingDialog(
        show = showLoadingDialog,
        text = loadingDialogText,
    )

    ICToast(
        title = toastModel.title,
        message = toastModel.message,
        messageType = toastModel.messageType,
        showToast = showToast,
    )
}
