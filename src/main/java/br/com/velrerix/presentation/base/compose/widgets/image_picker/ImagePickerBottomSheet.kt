/*
 * Shows a sheet with a camera choice and a gallery choice, and passes the chosen image through a
 * square uCrop step before handing its URI to onResult. Each choice checks its permission first;
 * when one is missing, a single permission launcher asks for it and reads isCamera to decide which
 * picker to open once it is granted. Camera previews are saved to the media store to get a URI,
 * while gallery picks already have one, and both go to resultLauncher. Dismissal is driven by
 * sheet visibility: onDismissRequest is called only when the sheet has ended up hidden.
 */
package br.com.velrerix.presentation.base.compose.widgets.image_picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.ResDrawable
import br.com.velrerix.StringResources
import br.com.velrerix.common.extension.showShortToast
import com.yalantis.ucrop.UCrop
import crop.UcropOptions
import theme.AppTheme
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import java.io.ByteArrayOutputStream
import java.io.File

@Composable
fun BottomSheetListItem(modifier: Modifier = Modifier, icon: Int, title: String, onItemClick: () -> Unit) {
    // The click handler sits on the outer Box, which uses a fresh Modifier, while the caller's
    // modifier styles only the inner Row.
    Box(modifier = Modifier.clickable { onItemClick() }) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxWidth()
                .padding(AppTheme.dimens.medium)
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = AppTheme.colors.primary
            )
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = title,
                color = AppTheme.colors.primary
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImagePickerBottomSheet(
    onDismissRequest: () -> Unit,
    state: SheetState,
    onResult: (Uri) -> Unit
) {
    // Defaults to false, which means gallery; each item sets it just before asking for permission,
    // because the shared permission callback has no other way to tell the two requests apart.
    val isCamera = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val resultLauncher = rememberLauncherForActivityResult(
        object : ActivityResultContract<Uri, Uri>() {
            override fun createIntent(context: Context, input: Uri): Intent {
                // The timestamp in the name gives crops started in different milliseconds separate
                // files in the cache directory.
                val destinationUri =
                    Uri.fromFile(File(context.cacheDir, "velrerix-image${System.currentTimeMillis()}.jpg"))

                val options = UcropOptions.getOptions(context)

                // The output is fixed to a 1:1 ratio and capped at 256 by 256 pixels.
                return UCrop.of(input, destinationUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(256, 256)
                    .withOptions(options)
                    .getIntent(context)
            }

            // resultCode is never read, so the outcome depends only on whether an intent came
            // back. A null intent clears the stored uCrop options and returns Uri.EMPTY, the
            // no-image marker checked in the callback below.
            override fun parseResult(resultCode: Int, intent: Intent?): Uri {
                return intent?.let { UCrop.getOutput(it) }
                    ?: run {
                        UcropOptions.removeSharedPreferences(context)
                        Uri.EMPTY
                    }
            }
        }
    ) { result ->
        if (result != Uri.EMPTY) onResult(result)
        // The sheet is hidden whether or not an image came back, and the dismiss callback waits
        // for the hide to complete and then checks that the sheet really is hidden.
        coroutineScope.launch { state.hide() }.invokeOnCompletion {
            if (!state.isVisible) onDismissRequest()
        }
    }


    // A picked URI goes straight to cropping, so gallery images need no saving step.
    val contentResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result ->
        result?.let { resultLauncher.launch(result) }
        // A cancelled pick after the permission dialog finds the sheet already hidden.
            ?: run { if (!state.isVisible) onDismissRequest() }
    }
    val cameraResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { result ->
        result?.let {
            val byteArrayOutputStream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val path =
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    it,
                    "Image",
                    null
                )
            // The preview bitmap is saved to the shared media store so the crop screen receives a
            // content URI instead of an in-memory bitmap. A failed save gives no path.
            if (path != null) return@rememberLauncherForActivityResult resultLauncher.launch(Uri.parse(path))
            // After the toast, control falls through to the visibility check below rather than
            // returning.
            context.showShortToast(context.getString(StringResources.image_picker_save_error))
        }
        // No picture to crop (cancelled, or not saved): after the permission dialog the sheet is
        // already hidden, so the pick ends here.
        if (!state.isVisible) onDismissRequest()
    }
    // Despite its name, this launcher serves both the camera permission and the media-read
    // permission.
    val requestCameraPermissionLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()) {
            if (it) {
                if (isCamera.value) {
                    cameraResultLauncher.launch()
                } else {
                    contentResultLauncher.launch("image/*")
                }
                // The sheet is hidden here without calling onDismissRequest. Dismissal waits for
                // the crop result, or for the picker to come back empty.
                coroutineScope.launch { state.hide() }
            } else {
                // A denial only shows a toast; the sheet is neither hidden nor dismissed, so the
                // user can choose again.
                context.showShortToast(context.getString(StringResources.kid_section_photo_permission_denied))
            }
        }
    // Android 13 (API 33) and newer use READ_MEDIA_IMAGES; older releases use
    // READ_EXTERNAL_STORAGE.
    val permission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    Surface {
        Column(
            modifier = Modifier.padding(bottom = AppTheme.dimens.medium)
        ) {
            BottomSheetListItem(
                icon = ResDrawable.ic_camera,
                title = stringResource(id = StringResources.kid_section_take_photo),
                onItemClick = {
                    if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // With permission already granted, the camera opens while the sheet stays
                        // visible, so if no picture comes back the visibility check skips
                        // onDismissRequest and the sheet stays open.
                        cameraResultLauncher.launch()
                    } else {
                        // This must be written before the request is launched, because the
                        // permission callback reads it.
                        isCamera.value = true
                        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            )
            BottomSheetListItem(
                icon = ResDrawable.ic_gallery,
                title = stringResource(id = StringResources.kid_section_select_photo),
                onItemClick = {
                    if (ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // As with the camera, a granted permission leaves the sheet visible, so a
                        // cancelled pick keeps it open.
                        contentResultLauncher.launch("image/*")
                    } else {
                        // Reset to false here so that an earlier camera request does not send a
                        // gallery grant to the camera.
                        isCamera.value = false
                        requestCameraPermissionLauncher.launch(permission)
                    }
                }
            )
        }
    }
}
