package br.com.velrerix.presentation.kids.screens.check_in_with_printer.components

import com.journeyapps.barcodescanner.CaptureActivity

/** The camera's QR code reader, held in portrait. */
class QRCodeReaderActivity : CaptureActivity()
