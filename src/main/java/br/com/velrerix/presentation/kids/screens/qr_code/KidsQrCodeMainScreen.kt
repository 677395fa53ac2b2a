/*
 * Shows a kids check-in QR code screen. The main composable reads a QrCodeUI from the previous
 * back-stack entry's saved state and shows a loading indicator until that value is present, then
 * passes it to CheckInQrCodeScreen. That screen shows a scrollable card with the category, a QR
 * image built by the view model from the code, the view model's formatted date and the kid cards,
 * with an action button fixed below the scroll area. The button only sets a local flag that opens
 * the success dialog, and the dialog's buttons navigate to Home or Dashboard depending on
 * isSpecialSuccessButton.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.qr_code.ui.QrCodeUI
import buttons.PrimaryButton as InChurchButtonAction
import card.KidCard
import dialog.InChurchAlertDialog
import androidx.compose.material.Divider
import iconwithtext.titleWithIcon as InChurchHeader
import loading.LoadingText as InChurchIndicator
import pelvevel.navigateTo
import pelvevel.KidsRoute as KidsScreen
import toolbar.TopBarWithBack

@Composable
fun CheckInQrCodeMainScreen(
    viewModel: KidsQrCodeViewModel,
    navHostController: NavHostController,
) {
    // Starts as null, so the first composition shows an empty title and the loading indicator
    // until the effect below assigns a value.
    var qrCodeUI: QrCodeUI? by remember { mutableStateOf(null) }

    // The QR code data is handed over through the previous entry's saved state
    LaunchedEffect(Unit) {
        // If the previous entry has nothing stored under this key, the value stays null and the
        // indicator remains on screen.
        qrCodeUI = navHostController.previousBackStackEntry
            ?.savedStateHandle
            ?.get<QrCodeUI>(KidsScreen.QrCode.argumentKey)
    }

    Scaffold(
        topBar = {
            TopBarWithBack(
                title = qrCodeUI?.currentPageTitle.orEmpty(),
                onBackClick = { navHostController.navigateUp() },
            )
        }, content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The elvis branch renders the indicator whenever no QrCodeUI has been read.
                qrCodeUI?.let {
                    CheckInQrCodeScreen(
                        viewModel = viewModel,
                        navHostController = navHostController,
                        qrCodeUI = it,
                    )
                } ?: InChurchIndicator()
            }
        })
}

@Composable
fun CheckInQrCodeScreen(
    viewModel: KidsQrCodeViewModel,
    navHostController: NavHostController,
    qrCodeUI: QrCodeUI,
) {
    // The state is split into its value and its setter, and the setter is passed on as the
    // dialog's dismiss callback.
    val (showDialog, onShowDialogChange) = remember { mutableStateOf(false) }

    // The dialog is always composed, and its visibility is controlled only through showDialog.
    QrCodeSuccessDialog(
        showDialog = showDialog,
        onDismiss = onShowDialogChange,
        navHostController = navHostController,
        qrCodeUI = qrCodeUI,
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // weight(1F) gives the scrolling content all the height the button does not use, so the
        // button stays at the bottom while the card scrolls.
        Column(
            modifier = Modifier
                .weight(1F)
                .verticalScroll(state = rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            InChurchHeader(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                iconRes = R.drawable.ic_checkin,
                iconSize = 24.dp,
                title = qrCodeUI.headerTitle,
                description = qrCodeUI.headerSubtitle,
            )

            Card(
                modifier = Modifier
                    .padding(16.dp),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = qrCodeUI.category,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6,
                    )

                    // The bitmap comes from the view model's loadQrCode, which is given the raw
                    // code string from QrCodeUI.
                    Image(
                        bitmap = viewModel.loadQrCode(qrCodeUI.code),
                        contentDescription = null
                    )

                    Text(
                        text = viewModel.formattedDate,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6,
                    )

                    Column {
                        // Each entry in peopleCards becomes one KidCard, in list order.
                        qrCodeUI.peopleCards.forEachIndexed { index, kid ->
                            // Divider between cards, not before the first one
                            if (index != qrCodeUI.peopleCards.indexOfFirst { true }) {
                                Divider()
                            }

                            KidCard(kidCardUI = kid)
                        }
                    }
                }
            }
        }

        // This button does not navigate by itself; it only opens the success dialog.
        InChurchButtonAction(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(id = R.string.kids_qrcode_validated),
            onClick = { onShowDialogChange(true) },
        )
    }
}

/**
 * Hiding the dialog goes through onDismiss(false), which the caller wires to its showDialog state.
 */
@Composable
private fun QrCodeSuccessDialog(
    showDialog: Boolean,
    onDismiss: (Boolean) -> Unit,
    navHostController: NavHostController,
    qrCodeUI: QrCodeUI,
) {
    InChurchAlertDialog(
        message = qrCodeUI.successMessage,
        label = qrCodeUI.successTitle,
        onDismiss = { onDismiss(false) },
        showDialog = showDialog,
        acceptButtonLabel = {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This highlighted extra button is shown only when isSpecialSuccessButton is true,
                // and it opens Home through the route's own open call.
                if (qrCodeUI.isSpecialSuccessButton) InChurchButtonAction(
                    text = stringResource(id = R.string.kids_check_in_successful_action_label),
                    onClick = { KidsScreen.Home.open(navHostController) },
                    isHighlighted = true,
                )

                // The back button goes to Dashboard in the special case, where the extra button
                // already leads to Home, and to Home otherwise.
                InChurchButtonAction(
                    text = stringResource(id = R.string.label_back),
                    onClick = {
                        if (qrCodeUI.isSpecialSuccessButton) {
                            navigateTo(KidsScreen.Dashboard, navHostController)
                        } else {
                            navigateTo(KidsScreen.Home, navHostController)
                        }
                    },
                )
            }
        },
        dismissButtonLabel = {},
    )
}
