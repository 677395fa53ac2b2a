/*
 * Runs a kids' check-in screen for a printer chosen earlier, which arrives through the previous
 * back stack entry's saved state. When a printer is present, the screen lists its kid cards and
 * offers a QR scan button. A scan first asks for camera permission and then opens a scanner
 * activity; the scanned code and the printer's labels go to viewModel.createCheckIn. The view
 * model's createCheckInState flow then drives loading, success and error dialogs through local
 * flags set in one LaunchedEffect. Without a printer, NoPrinters is shown instead.
 */
package br.com.velrerix.presentation.kids.screens.check_in_with_printer

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import pelvevel.navigateTo
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.components.QRCodeReaderActivity
import br.com.velrerix.presentation.kids.screens.check_in_with_printer.ui.PrinterUI
import buttons.PrimaryButton
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import dialogs.ErrorDialog
import dialog.LoadingDialog
import dialogs.SuccessDialog
import toolbar.TopBarWithBack
import viewstate.ViewState
import pelvevel.KidsRoute
import dateformat.DateFormatter
import create_reservation.components.KidCard

@Composable
fun CheckInWithPrinterMainScreen(
    navHostController: NavHostController,
    viewModel: CheckInWithPrinterViewModel
) {
    // Starts as null, so the first frame shows NoPrinters until the effect below assigns it; if
    // the key was never set, it stays null for good.
    var printerUI by remember { mutableStateOf<PrinterUI?>(null) }

    // The selected printer is handed over through the back stack's saved state
    LaunchedEffect(Unit) {
        // The value is read from the entry beneath this one, so it must be stored there under
        // resultKey before navigating here.
        printerUI = navHostController.previousBackStackEntry
            ?.savedStateHandle
            ?.get<PrinterUI>(KidsRoute.Printer.resultKey)
    }

    Scaffold(
        topBar = {
            TopBarWithBack(
                title = stringResource(R.string.check_in_label),
                onBackClick = { navHostController.navigateUp() }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Destructuring a MutableState gives the current value and a setter; the state effect
            // further down only uses the setters.
            val (isLoading, onLoadingChange) = remember { mutableStateOf(false) }
            val (isSuccessVisible, onSuccessVisibleChange) = remember { mutableStateOf(false) }
            val (isErrorVisible, onErrorVisibleChange) = remember { mutableStateOf(false) }

            // Holds the message of the last Error state; a null message falls back to the default
            // error title.
            var errorMessage by remember { mutableStateOf<String?>(null) }

            // Each new emission recomposes this screen, and the effect below is keyed on the value
            // read here.
            val state = viewModel.createCheckInState.collectAsState().value

            // Dismissing only hides the dialog; errorMessage keeps its value until the next Error
            // replaces it.
            ErrorDialog(
                title = errorMessage ?: stringResource(R.string.kids_check_in_error_title),
                icon = { Icon(imageVector = Icons.Filled.Warning, contentDescription = null) },
                isVisible = isErrorVisible,
                onAskAgainButtonClick = { onErrorVisibleChange(false) },
                askAgainButtonText = stringResource(R.string.label_try_again)
            )

            // The plural quantity is the number of kid cards and the argument is their names
            // joined by ", ", so cards named A and B give quantity 2 and text built from "A, B".
            // The button inside navigates to the Home route.
            SuccessDialog(
                title = stringResource(R.string.kids_check_in_success_title),
                text = pluralStringResource(
                    R.plurals.kids_check_in_success_text,
                    printerUI?.kidCards?.size ?: 0,
                    printerUI?.kidCards?.map { it.name }.orEmpty().joinToString(", ")
                ),
                icon = { Icon(imageVector = Icons.Filled.CheckCircle, contentDescription = null) },
                buttonText = {
                    PrimaryButton(
                        text = stringResource(R.string.label_back),
                        onClick = { navigateTo(KidsRoute.Home, navHostController) }
                    )
                },
                onButtonClicked = { onSuccessVisibleChange(false) },
                isVisible = isSuccessVisible
            )

            LoadingDialog(
                show = isLoading,
                text = stringResource(R.string.kids_check_in_validating_text)
            )

            // Runs once for each distinct state value. Success and Error clear the loading flag
            // before showing their dialog, and any other state leaves all three flags as they
            // were.
            LaunchedEffect(state) {
                when (state) {
                    is ViewState.Loading -> onLoadingChange(true)
                    is ViewState.Success -> {
                        onLoadingChange(false)
                        onSuccessVisibleChange(true)
                    }
                    is ViewState.Error -> {
                        onLoadingChange(false)
                        errorMessage = state.message
                        onErrorVisibleChange(true)
                    }
                    else -> Unit
                }
            }

            // printerUI is delegated state, so this branch switches from NoPrinters to the card
            // list as soon as the back stack value arrives.
            if (printerUI != null) {
                // Remembered inside this branch, so the flag is dropped if the branch leaves
                // composition.
                var showScanner by remember { mutableStateOf(false) }

                PrinterMainScreen(
                    onReadQrCode = { showScanner = true },
                    printerUI = printerUI
                )

                if (showScanner) {
                    // The reader stays composed only while showScanner is true. Every callback
                    // sets it false first, which removes the reader, so the next tap composes it
                    // again and its one-shot effects rerun. A null code, from denial or cancel,
                    // makes no check-in call.
                    QRCodeReader(
                        onCodeScanned = { code ->
                            showScanner = false
                            if (code != null) viewModel.createCheckIn(code, printerUI?.labels ?: emptyMap())
                        }
                    )
                }
            } else {
                // Shown whenever no printer was handed over.
                NoPrinters()
            }
        }
    }
}

/**
 * Lays out the kid cards in a scrolling list that takes all the height left over through
 * weight(1f), with the scan button pinned beneath it; the button only forwards taps to
 * onReadQrCode.
 */
@Composable
private fun PrinterMainScreen(onReadQrCode: () -> Unit, printerUI: PrinterUI?) {
    Column(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // With 16dp content padding and 16dp item spacing, this spacer puts the first card 16
            // + 8 + 16 = 40dp below the top.
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // A null printerUI or null kidCards gives an empty list, so only the spacer is shown.
            items(printerUI?.kidCards.orEmpty()) { kidCard ->
                val formattedDate = DateFormatter.format(kidCard.birthDate.orEmpty())
                // The description joins the classroom and formatted birth date as "classroom |
                // date"; a missing birth date hands an empty string to DateFormatter.
                KidCard(
                    photoUrl = kidCard.photoUrl,
                    name = kidCard.name,
                    description = stringResource(
                        R.string.kids_check_out_card_classroom_tag,
                        "${kidCard.classroom} | $formattedDate"
                    )
                )
            }
        }

        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.read_qrcode_label),
            onClick = onReadQrCode
        )
    }
}

/**
 * Checks camera permission, requests it if it is missing, and once it is granted launches the
 * scanner through ScanContract, reporting the scanned contents, or null on denial or cancel,
 * through onCodeScanned.
 */
@Composable
private fun QRCodeReader(
    onCodeScanned: (String?) -> Unit
) {
    val context = LocalContext.current
    // Computed once when the reader enters composition; after that, only the permission callback
    // changes it.
    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }

    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        hasCameraPermission = granted
        // On a grant, flipping hasCameraPermission composes the scan branch below, whose effect
        // opens the scanner.
        if (!granted) onCodeScanned(null)
    }

    // Keyed on Unit, so permission is requested once per entry into composition; a denial brings back
    // no code, so the caller drops this reader and the next tap asks again.
    LaunchedEffect(Unit) {
        if (!hasCameraPermission) {
            launcher.launch(Manifest.permission.CAMERA)
        }
    }

    // The scan launcher and its effect exist only in this branch, so the scanner cannot open
    // before permission is held.
    if (hasCameraPermission) {
        // A cancelled scan returns null contents, which onCodeScanned gets too, so the caller's
        // showScanner flag is reset and the next tap opens the scanner again.
        val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
            onCodeScanned(result.contents)
        }

        // Opens the scanner as soon as the camera permission is available
        LaunchedEffect(Unit) {
            val options = ScanOptions().apply {
                // Restricts decoding to QR codes, so other barcode formats are ignored.
                setDesiredBarcodeFormats("QR_CODE")
                setPrompt(context.getString(R.string.scan_qrcode_label))
                setCameraId(0)
                setOrientationLocked(true)
                setBeepEnabled(false)
                // Uses the project's QRCodeReaderActivity as the capture screen instead of the
                // library default.
                setCaptureActivity(QRCodeReaderActivity::class.java)
                // No barcode image is kept, so the result carries only the decoded contents that
                // onCodeScanned receives.
                setBarcodeImageEnabled(false)
            }
            scanLauncher.launch(options)
        }
    }
}
