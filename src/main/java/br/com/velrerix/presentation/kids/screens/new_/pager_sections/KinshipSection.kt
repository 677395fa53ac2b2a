/*
 * Renders the relation dropdown of the kid form as an extension on KidFormState, so the enabled
 * flag, error and current kinship come from the receiver. A pick is turned back into a Kinship by
 * comparing the label with each enum's localized string, sent to the view model, and re-validated
 * only if an error already shows.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kinship
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import dropdown.FormDropdownField
import kidform.KidFormEvent
import kidform.KidFormState

@Composable
fun KidFormState.KinshipSection(
    viewModel: KidsNewViewModel,
    context: Context
) {
    FormDropdownField(
        title = stringResource(R.string.kid_form_relation_title),
        label = stringResource(R.string.kid_form_relation_label),
        values = stringArrayResource(R.array.guardian_form_relation_options).toList(),
        selection = stringResource(kinship.stringResource),
        onValueChanged = { selected ->
            viewModel.onEvent(
                KidFormEvent.KinshipChanged(
                    Kinship.values().find {
                        // A label that matches no Kinship string, such as an entry in
                        // guardian_form_relation_options missing from the enum's resources, yields
                        // Kinship.NONE.
                        context.getString(it.stringResource) == selected
                    } ?: Kinship.NONE
                )
            )
            if (viewModel.hasKinshipError()) {
                viewModel.validateKinship()
            }
        },
        enabled = kinshipEnabled,
        hasError = kinshipError != null,
        error = kinshipError
    )
}
