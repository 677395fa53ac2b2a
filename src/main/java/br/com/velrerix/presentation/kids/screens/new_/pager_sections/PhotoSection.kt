/*
 * Wraps OutlinedImagePicker for the kid photo, passing on the caller's bottom-sheet state and
 * coroutine scope and the form's stored photo string parsed as a Uri; updates go to the handler
 * the view model supplies.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import android.net.Uri
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.base.compose.widgets.custom_image_picker.OutlinedImagePicker
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kidform.KidFormState
import kotlinx.coroutines.CoroutineScope

@Composable
fun KidFormState.PhotoSection(
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: KidsNewViewModel
) {
    OutlinedImagePicker(
        label = stringResource(R.string.kid_section_photo_label_title),
        modalSheetState = modalBottomSheetState,
        coroutineScope = coroutineScope,
        photoUri = Uri.parse(photoUri),
        onPhotoUriUpdated = viewModel.photoUriUpdateHandler()
    )
}
