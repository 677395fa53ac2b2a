/*
 * Renders the guardian's name, kinship, CPF, email and phone inputs from the current form state
 * and reports every edit back to the view model. Each input pairs a composable with a plain
 * handler. The handler sends the matching GuardianFormEvent first, then re-runs that field's
 * validation only when the field is already marked as erroneous. An error therefore clears as the
 * user corrects it, but no new error appears while typing. Error flags come from the per-field
 * error values in the form state being non-null. The phone input carries the country picker as its
 * leading icon and takes its length and format from the selected country.
 */
package br.com.velrerix.presentation.kids.screens.guardians.form

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kinship
import dropdowns.dropdownSelectorWithFlags
import guardianform.GuardianFormEvent
import guardianform.GuardianFormFormState
import guardianform.GuardianFormViewState
import masks.CellPhoneVisualTransformation
import mask.MaskVisualTransformation as CpfVisualTransformation
import phone.PhoneNumberLength
import textfields.InchurchOutlinedTextField

internal class GuardianFormFieldsContent(
    private val formState: GuardianFormFormState,
    private val viewModel: KidsGuardiansFormViewModel,
    private val context: Context,
    private val viewState: GuardianFormViewState,
) {
    @Composable
    fun Content() = Column(
        modifier = Modifier.padding(16.dp),
    ) {
        // Labels are resolved here because the handlers in the companion are plain functions and
        // cannot call stringResource.
        onNameChangedField(
            viewModel = viewModel,
            label = stringResource(R.string.guardian_form_name_label),
            value = formState.name,
            isError = formState.nameError != null,
        )

        // The selected kinship is shown through its string resource, while the options come from a
        // string array. onKinshipChanged maps the chosen text back to a Kinship by comparing it
        // with each enum's resource string, so the array texts must equal those strings to be
        // recognised.
        onKinshipChangedField(
            viewModel = viewModel,
            context = context,
            label = stringResource(R.string.kid_form_relation_label),
            options = stringArrayResource(R.array.guardian_form_relation_options).toList(),
            value = stringResource(formState.kinship.stringResource),
            isError = formState.kinshipError != null,
        )

        onCpfChangedField(
            viewModel = viewModel,
            label = stringResource(R.string.guardian_form_cpf_label),
            value = formState.cpf,
            isError = formState.cpfError != null,
        )

        onEmailChangedField(
            viewModel = viewModel,
            label = stringResource(R.string.guardian_form_email_label),
            value = formState.email,
            isError = formState.emailError != null,
        )

        onPhoneChangedField(
            viewModel = viewModel,
            viewState = viewState,
            label = stringResource(R.string.guardian_form_phone_label),
            value = formState.phone,
            isError = formState.phoneError != null,
        )
    }

    companion object {
        @Composable
        private fun onNameChangedField(
            viewModel: KidsGuardiansFormViewModel,
            label: String,
            value: String,
            isError: Boolean,
        ) {
            InchurchOutlinedTextField(
                value = value,
                onValueChange = {
                    onNameChanged(viewModel, it)
                },
                labelText = label,
                isError = isError,
            )
        }

        private fun onNameChanged(viewModel: KidsGuardiansFormViewModel, it: String) {
            viewModel.onEvent(GuardianFormEvent.NameChanged(it))

            // The check runs after the event, so validation sees the new name. A field without an
            // error is never validated here.
            if (viewModel.isNameError()) viewModel.validateName()
        }

        @Composable
        private fun onPhoneChangedField(
            viewModel: KidsGuardiansFormViewModel,
            viewState: GuardianFormViewState,
            label: String,
            value: String,
            isError: Boolean,
            modifier: Modifier = Modifier.padding(top = 8.dp),
        ) {
            InchurchOutlinedTextField(
                modifier = modifier,
                value = value,
                onValueChange = {
                    onPhoneChanged(viewModel, it)
                },
                labelText = label,
                maxLength = PhoneNumberLength.forCountry(viewModel.selectedCountry),
                visualTransformation = CellPhoneVisualTransformation(viewModel.selectedCountry),
                keyboardType = KeyboardType.Phone,
                isError = isError,
                leadingIcon = {
                    CountryPickerField(
                        viewModel = viewModel,
                        viewState = viewState,
                    ).Content()
                },
            )
        }

        private fun onPhoneChanged(viewModel: KidsGuardiansFormViewModel, it: String) {
            viewModel.onEvent(GuardianFormEvent.PhoneChanged(it))

            // The phone value is sent as typed; CellPhoneVisualTransformation changes only how it
            // is displayed.
            if (viewModel.isPhoneError()) viewModel.validatePhone()
        }

        @Composable
        private fun onKinshipChangedField(
            viewModel: KidsGuardiansFormViewModel,
            context: Context,
            label: String,
            value: String,
            options: List<String>,
            isError: Boolean,
            modifier: Modifier = Modifier.padding(top = 8.dp),
        ) {
            dropdownSelectorWithFlags(
                onOptionChanged = {
                    onKinshipChanged(viewModel, context, it)
                },
                labelText = label,
                options = options,
                value = value,
                isError = isError,
                modifier = modifier,
            )
        }

        private fun onKinshipChanged(
            viewModel: KidsGuardiansFormViewModel,
            context: Context,
            it: String,
        ) {
            // Context.getString returns the text in the current locale. A text that matches no
            // Kinship falls back to Kinship.NONE instead of failing.
            val kinship = Kinship.values().find { candidate -> context.getString(candidate.stringResource) == it }
                ?: Kinship.NONE

            viewModel.onEvent(GuardianFormEvent.KinshipChanged(kinship))

            if (viewModel.isKinshipError()) viewModel.validateKinship()
        }

        @Composable
        private fun onCpfChangedField(
            viewModel: KidsGuardiansFormViewModel,
            label: String,
            value: String,
            isError: Boolean,
            modifier: Modifier = Modifier.padding(top = 8.dp),
        ) {
            // maxLength 11 equals the number of # positions in the mask. The mask is a
            // VisualTransformation, so the dots and dash are only displayed, and CpfChanged
            // carries what was typed.
            InchurchOutlinedTextField(
                modifier = modifier,
                value = value,
                onValueChange = {
                    onCpfChanged(viewModel, it)
                },
                labelText = label,
                maxLength = 11,
                keyboardType = KeyboardType.Number,
                isError = isError,
                visualTransformation = CpfVisualTransformation("###.###.###-##"),
            )
        }

        private fun onCpfChanged(viewModel: KidsGuardiansFormViewModel, it: String) {
            viewModel.onEvent(GuardianFormEvent.CpfChanged(it))

            if (viewModel.isCpfError()) viewModel.validateCpf()
        }

        @Composable
        private fun onEmailChangedField(
            viewModel: KidsGuardiansFormViewModel,
            label: String,
            value: String,
            isError: Boolean,
            modifier: Modifier = Modifier.padding(top = 8.dp),
        ) {
            // Email has no keyboard type, length limit or mask, so any text is passed on as typed.
            InchurchOutlinedTextField(
                modifier = modifier,
                value = value,
                onValueChange = {
                    onEmailChanged(viewModel, it)
                },
                labelText = label,
                isError = isError,
            )
        }

        private fun onEmailChanged(viewModel: KidsGuardiansFormViewModel, it: String) {
            viewModel.onEvent(GuardianFormEvent.EmailChanged(it))

            if (viewModel.isEmailError()) viewModel.validateEmail()
        }
    }
}
