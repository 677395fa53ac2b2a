/*
 * Renders the restrictions page of the new-kid form as a scrollable column fed by the view model's
 * restrictionsState. Four toggle rows send toggle events to the view model. When the food, allergy
 * or special-needs toggle is on, it reveals a text field whose edits go back as change events, and
 * that field is re-validated only if it already holds an error. The observations field is always
 * shown and is not validated here. RestrictionToggleRow holds no state, so every switch shows only
 * what the view model reports.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.velrerix.ResDrawable
import br.com.velrerix.StringResources
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import forms.CommonFormField
import kidsnew.KidsNewEvent

@Composable
fun RestrictionsSection(viewModel: KidsNewViewModel) {
    // State is read once per composition, and every value below comes from this snapshot, so
    // changes from the view model appear only when this composable runs again.
    val state = viewModel.restrictionsState.value

    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(StringResources.kids_new_restrictions_section_header),
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // The 24dp bottom padding leaves room under the last field when scrolled to the end.
        Column(
            modifier = Modifier.padding(bottom = 24.dp).fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each row only reports the new switch value. Checked comes from state, so if the
                // view model ignores FoodToggled, the switch stays where it was.
                RestrictionToggleRow(
                    icon = painterResource(ResDrawable.ic_kids_restriction_food),
                    title = stringResource(StringResources.restrictions_food_label),
                    checked = state.foodEnabled,
                    onValueChange = { viewModel.onEvent(KidsNewEvent.FoodToggled(it)) },
                )

                RestrictionToggleRow(
                    icon = painterResource(ResDrawable.ic_kids_restriction_allergies),
                    title = stringResource(StringResources.restrictions_allergy_label),
                    checked = state.allergyEnabled,
                    onValueChange = { viewModel.onEvent(KidsNewEvent.AllergyToggled(it)) },
                )

                RestrictionToggleRow(
                    icon = painterResource(ResDrawable.ic_kids_special_needs),
                    title = stringResource(StringResources.restrictions_special_label),
                    checked = state.specialNeedsEnabled,
                    onValueChange = { viewModel.onEvent(KidsNewEvent.SpecialNeedsToggled(it)) },
                )

                RestrictionToggleRow(
                    icon = painterResource(ResDrawable.ic_kids_restriction_photo),
                    title = stringResource(StringResources.restrictions_photo_label),
                    checked = state.photoEnabled,
                    onValueChange = { viewModel.onEvent(KidsNewEvent.PhotoToggled(it)) },
                )
            }

            // The field is shown only while the toggle is on. Hiding it removes the field from the
            // screen, but this composable does not clear foodText itself.
            if (state.foodEnabled) {
                CommonFormField(
                    title = stringResource(StringResources.restrictions_food_title),
                    placeholder = stringResource(StringResources.restrictions_food_placeholder),
                    value = state.foodText,
                    minLines = 4,
                    maxLength = 120,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.FoodChanged(it))
                        if (viewModel.hasFoodError()) {
                            // Validation runs only when an error is already present. An error can
                            // then clear as the user corrects the text, but typing never raises a
                            // new one. It runs after FoodChanged has been handed to the view
                            // model, so it can check the new text.
                            viewModel.validateFood()
                        }
                    },
                    enableTitleRow = true,
                    isError = state.foodError != null,
                )
            }

            if (state.allergyEnabled) {
                CommonFormField(
                    title = stringResource(StringResources.restrictions_allergy_title),
                    placeholder = stringResource(StringResources.restrictions_allergy_placeholder),
                    value = state.allergiesText,
                    minLines = 4,
                    maxLength = 120,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.AllergiesChanged(it))
                        if (viewModel.hasAllergiesError()) {
                            // Same pattern as food: allergies are re-checked on each edit only
                            // while allergiesError is set.
                            viewModel.validateAllergies()
                        }
                    },
                    enableTitleRow = true,
                    isError = state.allergiesError != null,
                )
            }

            if (state.specialNeedsEnabled) {
                CommonFormField(
                    title = stringResource(StringResources.restrictions_special_title),
                    placeholder = stringResource(StringResources.restrictions_special_placeholder),
                    value = state.specialNeedsText,
                    minLines = 4,
                    maxLength = 120,
                    onValueChange = {
                        viewModel.onEvent(KidsNewEvent.SpecialNeedsChanged(it))
                        if (viewModel.hasSpecialNeedsError()) {
                            // Same pattern again: special needs are re-validated on edit only
                            // while an error is already flagged.
                            viewModel.validateSpecialNeeds()
                        }
                    },
                    enableTitleRow = true,
                    isError = state.specialNeedsError != null,
                )
            }

            // The observations block has its own bold heading because its CommonFormField is given
            // no title.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    stringResource(StringResources.restrictions_observations_title),
                    modifier = Modifier.padding(horizontal = 8.dp),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )

                // Unlike the three fields above, this one has no toggle, no isError and no
                // validation call, so it is always visible and never shown as an error.
                CommonFormField(
                    placeholder = stringResource(StringResources.restrictions_observations_placeholder),
                    value = state.observationsText,
                    minLines = 4,
                    maxLength = 120,
                    onValueChange = { viewModel.onEvent(KidsNewEvent.ObservationsChanged(it)) },
                )
            }
        }
    }
}

/**
 * A row with the icon and title on the left and a switch pushed to the right edge by SpaceBetween.
 * The caller owns the checked value and decides whether it changes.
 */
@Composable
fun RestrictionToggleRow(
    modifier: Modifier = Modifier,
    icon: Painter,
    title: String,
    checked: Boolean,
    onValueChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
            .fillMaxSize()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null, so accessibility services get only the title text next
            // to the icon.
            Icon(
                painter = icon,
                contentDescription = null,
                tint = MaterialTheme.colors.primary,
            )

            // Padding of 4dp on each side gives an 8dp gap between the icon and the title.
            Spacer(modifier = Modifier.padding(4.dp))

            Text(
                text = title,
            )
        }

        // The switch shows only the checked value it is given and forwards each flip upward. It
        // moves only when the caller recomposes with a new checked value.
        Switch(
            checked = checked,
            onCheckedChange = { onValueChange(it) },
        )
    }
}
