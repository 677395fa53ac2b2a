/*
 * Builds the kid-details page of the new-kid pager as one vertically scrolling column of cards:
 * name, nickname, birthday and gender fields, then the kinship and photo sections, then an
 * optional check-in/out authorization card. Every field renders from the form state read at the
 * top and reports edits to the view model as KidFormEvent values. Each field's change handler
 * sends its event first and then re-runs that field's validation. The bottom-sheet state and
 * coroutine scope are only forwarded to the photo section.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import card.SectionCard
import dropdown.FormDropdownField
import kidform.KidFormEvent
import kotlinx.coroutines.CoroutineScope
import mask.MaskVisualTransformation
import textfield.FormTextField

@Composable
fun KidSectionContent(
    modalBottomSheetState: ModalBottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: KidsNewViewModel
) {
    // Read once per composition; every field below, and both extension sections, render from this
    // same snapshot, so an edit shows only after the view model publishes a new value and the page
    // recomposes.
    val state = viewModel.kidFormState().value

    // Used by the gender callback and handed to KinshipSection, where a picked label is compared
    // with getString of each enum's resource; stringResource is composable and cannot be called
    // inside those plain callbacks.
    val context = LocalContext.current

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(R.string.kids_new_kid_section_header),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )

        SectionCard {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                FormTextField(
                    title = stringResource(R.string.kid_section_name_label_title),
                    label = stringResource(R.string.kid_section_name_label),
                    text = state.name,
                    enabled = state.nameEnabled,
                    onValueChange = {
                        viewModel.onEvent(KidFormEvent.NameChanged(it))
                        // Re-validate only while the field is showing an error
                        if (viewModel.hasNameError()) {
                            // Runs after onEvent, so the check follows the change just dispatched;
                            // while no error shows, typing never triggers validation here.
                            viewModel.validateName()
                        }
                    },
                    hasError = viewModel.hasNameError(),
                    singleLine = true,
                    maxChars = 120,
                    error = state.nameError,
                )
                FormTextField(
                    title = stringResource(R.string.kid_section_nickname_label_title),
                    label = stringResource(R.string.kid_section_nickname_label),
                    text = state.nickname,
                    enabled = state.nicknameEnabled,
                    onValueChange = {
                        viewModel.onEvent(KidFormEvent.NicknameChanged(it))
                        if (viewModel.hasNicknameError()) {
                            viewModel.validateNickname()
                        }
                    },
                    hasError = viewModel.hasNicknameError(),
                    singleLine = true,
                    maxChars = 60,
                    error = state.nicknameError,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The pattern has eight # slots, the same as maxChars, so eight typed digits
                    // fill it exactly: 01022020 against ##/##/#### reads 01/02/2020.
                    FormTextField(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.kid_section_birthday_label_title),
                        label = stringResource(R.string.kid_section_birthday_label),
                        text = state.birthday,
                        enabled = state.birthdayEnabled,
                        mask = MaskVisualTransformation("##/##/####"),
                        onValueChange = {
                            viewModel.onEvent(KidFormEvent.BirthdayChanged(it))
                            if (viewModel.hasBirthdayError()) {
                                viewModel.validateBirthday()
                            }
                        },
                        hasError = state.birthdayError != null,
                        keyboardType = KeyboardType.Number,
                        maxChars = 8,
                        error = state.birthdayError,
                    )
                    // Options come from the gender_options array while the selection is the label
                    // of state.gender, so the shown selection lines up with an option only if that
                    // array holds the same strings as the enum's resources.
                    FormDropdownField(
                        modifier = Modifier.weight(1f),
                        title = stringResource(R.string.kid_section_gender_label_title),
                        label = stringResource(R.string.kid_section_gender_label),
                        values = stringArrayResource(R.array.gender_options).toList(),
                        selection = stringResource(state.gender.stringResource),
                        onValueChanged = { selected ->
                            viewModel.onEvent(
                                KidFormEvent.GenderChanged(
                                    Gender.values().find {
                                        // Maps the chosen label back to a Gender by comparing
                                        // localized strings; a label equal to no enum's string
                                        // falls back to Gender.NONE instead of failing, and if two
                                        // enums shared a label the first in declaration order
                                        // would win.
                                        context.getString(it.stringResource) == selected
                                    } ?: Gender.NONE
                                )
                            )
                            if (viewModel.hasGenderError()) {
                                viewModel.validateGender()
                            }
                        },
                        enabled = state.genderEnabled,
                        hasError = state.genderError != null,
                        error = state.genderError
                    )
                }
            }
        }
        // KinshipSection and PhotoSection are extensions on KidFormState, so they run on the
        // snapshot read above and see the same values as the fields on this page.
        SectionCard {
            Surface(
                modifier = Modifier.padding(16.dp)
            ) { state.KinshipSection(viewModel = viewModel, context = context) }
        }
        SectionCard {
            Surface(
                modifier = Modifier.padding(16.dp)
            ) { state.PhotoSection(modalBottomSheetState, coroutineScope, viewModel) }
        }

        // Screen-level flags come from a state separate from the form, so this card appears or
        // disappears independently of field edits.
        val screenState = viewModel.screenState().value
        if (screenState.showCheckInOutAuthorization) {
            SectionCard {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // The switch reads checkInOutAuthorizationState, not KidFormState; toggling
                    // only dispatches CheckInOutAuthorizationChanged, so the switch moves once
                    // that state reflects the event.
                    RestrictionToggleRow(
                        icon = painterResource(R.drawable.ic_checkin),
                        title = stringResource(R.string.kids_check_in_out_authorization_label),
                        checked = viewModel.checkInOutAuthorizationState().value.isAuthorized,
                        onValueChange = {
                            viewModel.onEvent(KidFormEvent.CheckInOutAuthorizationChanged(it))
                        }
                    )
                    Surface(
                        modifier = Modifier.border(
                            width = 2.dp,
                            color = colorResource(R.color.error),
                            shape = MaterialTheme.shapes.small
                        ),
                        shape = MaterialTheme.shapes.small,
                        color = colorResource(R.color.error_background)
                    ) {
                    }
                }
            }
        }
    }
}
