/*
 * Shows a labelled photo picker. The button opens the system content picker for images, and a
 * picked URI goes back through onPhotoUriUpdated. The caller owns photoUri and passes it back in
 * to be drawn. Whatever the result, the bottom sheet passed in is hidden when the picker returns.
 */
package br.com.velrerix.presentation.base.compose.widgets.custom_image_picker

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The photo picked (from the gallery), under its label, with a button to pick another. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedImagePicker(
    label: String,
    modalSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    photoUri: Uri,
    onPhotoUriUpdated: (Uri?) -> Unit,
) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        coroutineScope.launch { modalSheetState.hide() }
        // A cancelled pick yields null: the sheet is still hidden, but the callback is skipped and
        // the old photo stays.
        if (uri != null) onPhotoUriUpdated(uri)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = label)
        // No image is drawn for Uri.EMPTY or for a URI whose text is empty, so an unset photo
        // shows only the label and the button.
        if (photoUri != Uri.EMPTY && photoUri.toString().isNotEmpty()) {
            AsyncImage(model = photoUri, contentDescription = null, modifier = Modifier.padding(8.dp).size(96.dp).clip(CircleShape))
        }
        OutlinedButton(onClick = { launcher.launch("image/*") }) { Text(text = stringResource(R.string.kids_pick_photo)) }
    }
}
