/*
 * Uri helpers: a presence check that rejects null, Uri.EMPTY and the literal text "null", and a
 * converter that loads an image, re-encodes it as JPEG and wraps it in a Photo as a base64 data
 * URI.
 */
package br.com.velrerix.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import br.com.velrerix.models.Photo
import java.io.ByteArrayOutputStream

fun Uri?.isPresent() = this != null && this != Uri.EMPTY && this.toString() != "null"

fun Uri?.uriToPhoto(context: Context): Photo? {
    try {
        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, this)

        val byteArrayOutputStream = ByteArrayOutputStream()
        // Quality 100 re-encodes at maximum JPEG quality, whatever the source format was.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

        val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
        // Base64.DEFAULT wraps its output, so the encoded string contains line breaks.
        val encoded = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)

        return Photo("photo", "image/jpeg", encoded)
    } catch (e: Exception) {
        // Any failure while loading or encoding returns null instead of propagating.
        return null
    }
}
