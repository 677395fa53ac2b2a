/*
 * Robolectric tests, drawing with native graphics, of the photo code: the image picker sheet
 * through the gallery and crop steps, the sheet being dismissed when a pick brings back no
 * picture, an image's placeholder, the colour of the photo viewer's up arrow, and turning a picked
 * file into a JPEG photo. No real gallery or camera answers: each started activity is read from
 * the host's shadow and its result is fed back by hand. The crop activity is the exception, built
 * in the test so its own result can be passed back.
 */
package br.com.velrerix.foundation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.onNodeWithText
import br.com.velrerix.uids.widgets.image.ICImage
import androidx.compose.ui.test.performClick
import br.com.velrerix.common.extension.uriToPhoto
import br.com.velrerix.presentation.base.compose.widgets.image_picker.ImagePickerBottomSheet
import br.com.velrerix.presentation.base.activity.PhotoDetailActivity
import br.com.velrerix.showContent
import br.com.velrerix.tap
import com.yalantis.ucrop.UCropActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Writes a red PNG of the given size to picked.png in the activity's cache and returns its
     * file URI; each call overwrites the same file.
     */
    private fun picture(activity: Activity, width: Int, height: Int): Uri {
        val file = File(activity.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun galleryPickIsCroppedSquareAndHandedBack() {
        var picked: Uri? = null
        val host = showContent {
            ImagePickerBottomSheet(onDismissRequest = {}, state = rememberModalBottomSheetState(), onResult = { picked = it })
        }
        // Granting the permission up front lets the click go straight to the gallery, with no
        // permission request to answer.
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        compose.onNodeWithText("Escolher da galeria").performClick()

        // The sheet started the gallery for a result, and its intent must be a GET_CONTENT pick.
        val gallery = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // A 600 by 400 picture comes back as the gallery's pick, which the sheet then sends on to
        // cropping.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(picture(host, 600, 400)))
        compose.waitForIdle()

        val cropRequest = shadowOf(host).nextStartedActivityForResult
        // The crop activity is built from that request and only created, and the result code and
        // intent it holds then are handed back to the host.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest.intent).create().get()
        shadowOf(host).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        compose.waitForIdle()

        // The pick was 600 by 400 but the picture handed back is 256 by 256, so the crop has
        // squared and scaled it.
        val cropped = BitmapFactory.decodeFile(picked!!.path)
        assertEquals(256, cropped.width)
        assertEquals(256, cropped.height)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun aPickEndedWithoutAPictureAfterThePermissionDialogDismissesTheSheet() {
        // Counts dismissals over both rounds; each round must add exactly one.
        var dismissed = 0
        // One round per source: the gallery needs READ_MEDIA_IMAGES and the camera needs CAMERA.
        listOf("Escolher da galeria" to Manifest.permission.READ_MEDIA_IMAGES, "Tirar foto" to Manifest.permission.CAMERA).forEachIndexed { index, (button, permission) ->
            val host = showContent {
                ImagePickerBottomSheet(onDismissRequest = { dismissed++ }, state = rememberModalBottomSheetState(), onResult = {})
            }
            compose.waitForIdle()
            host.tap(button)
            // With the permission not yet granted, the tap asks for it; the request is then
            // answered as granted by hand.
            val asked = shadowOf(host).lastRequestedPermission
            shadowOf(host.application).grantPermissions(permission)
            // Delivers the answer with the request's own code and permissions, as the permission
            // dialog would.
            host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            compose.waitForIdle()
            val picker = shadowOf(host).nextStartedActivityForResult
            // The picker ends with RESULT_CANCELED and no data, which must dismiss the sheet.
            shadowOf(host).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
            compose.waitForIdle()
            // dismissed must be 1 after the first round and 2 after the second; the button's name
            // labels a failing round.
            assertEquals(button, index + 1, dismissed)
        }
    }

    @Test
    fun imageWithoutAPictureShowsItsPlaceholder() {
        // The path is expected to load no picture, so the placeholder must be shown instead.
        showContent { ICImage(Modifier.size(100.dp), image = "/sem/arquivo.png", placeholder = { Text("sem imagem") }) }
        compose.onNodeWithText("sem imagem").assertExists()
    }

    @Test
    fun viewerUpArrowIsLightOnTheBlackBackground() {
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), PhotoDetailActivity::class.java)
        // setup() and visible() lay out the window, so the toolbar's up button has a size to draw
        // at.
        val viewer = Robolectric.buildActivity(PhotoDetailActivity::class.java, intent).setup().visible().get()
        val toolbar = viewer.requireViewById<androidx.appcompat.widget.Toolbar>(br.com.velrerix.R.id.toolbar)
        // The up arrow is taken as the toolbar's only ImageButton; single fails if there is none
        // or more than one.
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is android.widget.ImageButton }
        // The bitmap starts black like the viewer's background, so any near-white pixel can only
        // come from the arrow.
        val bitmap = Bitmap.createBitmap(up.width, up.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        up.draw(android.graphics.Canvas(bitmap))
        val pixels = IntArray(up.width * up.height).also { bitmap.getPixels(it, 0, up.width, 0, 0, up.width, up.height) }
        // Light here means at least one pixel above 200 in each of red, green and blue.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) > 200 && Color.blue(it) > 200 })
    }

    @Test
    fun pickedPictureBecomesAJpegPhoto() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A 10 by 10 PNG goes in, and the photo must come out as JPEG, its data a base64 data URI.
        val photo = picture(activity, 10, 10).uriToPhoto(activity)!!
        assertEquals("image/jpeg", photo.contentType)
        assertTrue(photo.data.startsWith("data:image/jpeg;base64,"))
    }
}
