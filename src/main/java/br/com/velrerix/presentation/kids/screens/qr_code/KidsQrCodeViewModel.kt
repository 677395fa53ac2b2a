/*
 * Turns a code string into a 512 by 512 black-and-white QR image with ZXing and keeps each result,
 * so later calls with the same code reuse one bitmap while the view model lives. It also holds
 * today's date, formatted once when the view model is created.
 */
package br.com.velrerix.presentation.kids.screens.qr_code

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Draws the family's check-in code as a QR code, for today. */
class KidsQrCodeViewModel : ViewModel() {
    /**
     * Cache keyed by the code text; entries are only ever added.
     */
    private val codes = mutableMapOf<String, ImageBitmap>()

    val formattedDate: String = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))

    fun loadQrCode(code: String): ImageBitmap = codes.getOrPut(code) {
        val matrix = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, SIZE, SIZE)
        // Pixels fill row by row: index i reads column i % SIZE and row i / SIZE, so i = 513 reads
        // x = 1, y = 1.
        val pixels = IntArray(SIZE * SIZE) { if (matrix[it % SIZE, it / SIZE]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888).asImageBitmap()
    }

    private companion object {
        const val SIZE = 512
    }
}
