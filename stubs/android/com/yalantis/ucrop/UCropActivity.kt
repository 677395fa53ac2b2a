// Small working replacement for uCrop's screen (not served): crops the input picture around its
// center to the asked aspect ratio, scales it down to the maximum size and writes the JPEG, then
// returns the output Uri; a picture that cannot be read ends the screen with no result.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import kotlin.math.min
import kotlin.math.roundToInt

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input: Uri? = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI)
        val output: Uri? = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)
        val picture = input?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        if (picture == null || output == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val cropped = crop(
            picture,
            intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
            intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
            intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
            intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0),
        )
        contentResolver.openOutputStream(output)!!.use {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        finish()
    }

    private fun crop(picture: Bitmap, aspectX: Float, aspectY: Float, maxWidth: Int, maxHeight: Int): Bitmap {
        var width = picture.width
        var height = picture.height
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) width = (height * aspectX / aspectY).roundToInt()
            else height = (width * aspectY / aspectX).roundToInt()
        }
        val area = Bitmap.createBitmap(picture, (picture.width - width) / 2, (picture.height - height) / 2, width, height)
        val scale = min(
            if (maxWidth > 0) maxWidth.toFloat() / width else 1f,
            if (maxHeight > 0) maxHeight.toFloat() / height else 1f,
        )
        return if (scale >= 1f) area
        else Bitmap.createScaledBitmap(area, (width * scale).roundToInt(), (height * scale).roundToInt(), true)
    }
}
