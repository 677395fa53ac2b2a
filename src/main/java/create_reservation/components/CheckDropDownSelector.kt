/*
 * Draws a read-only dropdown field for picking a Classroom. It has an optional title row, an
 * OutlinedTextField that shows the caller's value, and a DropdownMenu listing each classroom with
 * its title, start time and age range. Pressing the field toggles the shared expanded state, and
 * the field's measured size sets the menu width. Picking an item reports the classroom through
 * onClassroomSelected and closes the menu. The field text only changes when the caller passes a
 * new value.
 */
package create_reservation.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Classroom
import br.com.velrerix.domain.model.kids.KidsClassroomAgeUnit

/**
 * Marker drawn in the primary color after the title when isRequired is set.
 */
private const val PREFIX = " *"

@Composable
fun CheckDropDownSelector(
    modifier: Modifier = Modifier,
    title: String? = null,
    label: String,
    height: Dp = 60.dp,
    textSize: TextUnit = 14.sp,
    titleSize: TextUnit = 16.sp,
    value: String,
    onClassroomSelected: (classroom: Classroom) -> Unit = { },
    isRequired: Boolean = false,
    isError: Boolean = false,
    expandedIcon: ImageVector = Icons.Filled.KeyboardArrowUp,
    collapsedIcon: ImageVector = Icons.Filled.KeyboardArrowDown,
    classrooms: List<Classroom>? = null
) {
    // Read by the menu and the icon; changed by a press, by an item click and by dismissal, which
    // always sets it to false.
    var expanded by remember { mutableStateOf(false) }
    // Holds the field's size in pixels, written on each layout pass. Until the first layout it
    // stays Size.Zero, which would give the menu a width of 0 dp.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }

    // Shared with the text field so its press events reach this composable, since a read-only
    // field ignores typing.
    val interactionSource = remember { MutableInteractionSource() }

    // Pressing the read-only field toggles the menu.
    val pressed = interactionSource.collectIsPressedAsState().value
    // The effect restarts on each change of pressed but only acts on the change to true. A press
    // followed by a release therefore flips expanded once.
    LaunchedEffect(pressed) {
        if (pressed) expanded = !expanded
    }

    // Arrow up while the menu is open, down while it is closed.
    val icon = if (expanded) expandedIcon else collapsedIcon

    Column(
        modifier = modifier,
    ) {
        Row {
            // With a null title the row stays empty, and the required marker is not shown even if
            // isRequired is set.
            if (title != null) {
                Text(
                    text = title,
                    fontSize = titleSize,
                    fontWeight = FontWeight.Medium
                )

                if (isRequired) {
                    Text(
                        text = PREFIX,
                        color = MaterialTheme.colors.primary
                    )
                }
            }
        }

        // onValueChange is empty, so the shown text always equals the value argument.
        OutlinedTextField(
            value = value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .onGloballyPositioned { coordinates ->
                    textFieldSize = coordinates.size.toSize()
                },
            readOnly = true,
            textStyle = TextStyle(fontSize = textSize),
            label = {
                Text(text = label)
            },
            trailingIcon = {
                Icon(
                    imageVector = icon,
                    contentDescription = "Arrow"
                )
            },
            isError = isError,
            interactionSource = interactionSource,
            shape = MaterialTheme.shapes.large,
            colors = TextFieldDefaults.outlinedTextFieldColors(
                focusedBorderColor = MaterialTheme.colors.primary,
                focusedLabelColor = MaterialTheme.colors.primary
            )
        )

        // The width converts the stored pixel size to dp so the menu matches the field. The height
        // is capped at 232 dp, and longer lists scroll.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                .verticalScroll(rememberScrollState())
                .heightIn(max = 232.dp),
        ) {
            // A null list gives an open menu with no items. A click calls the callback first, then
            // flips expanded, which closes the open menu.
            classrooms?.forEach { classroom ->
                DropdownMenuItem(
                    onClick = {
                        onClassroomSelected(classroom)
                        expanded = !expanded
                    },
                ) {
                    // Adding two empty strings to the split result keeps time[0] and time[1] in
                    // range even when the part after "T" has no colon.
                    Column(
                        modifier = Modifier.padding(vertical = 4.dp)
                    ) {
                        // Takes the time after "T": "...T09:30:00" gives ["09", "30", "00"] and shows
                        // "09:30h". A value without a time shows no hour.
                        val time = classroom.startDate.substringAfter("T", "").split(":") + listOf("", "")
                        Text(text = classroom.title)
                        // A value ending in "T14" splits to ["14"], which becomes ["14", "", ""]
                        // and shows "14:h".
                        Text(
                            text = "${time[0]}:${time[1]}h",
                            style = TextStyle(fontSize = 12.sp)
                        )
                        // Equal bounds use the single-age string; otherwise the range string is
                        // used. For example, minAge 2, maxAge 4 with YEAR gives the range text
                        // with 2, 4 and the years word.
                        Text(
                            text = if (classroom.maxAge == classroom.minAge) {
                                stringResource(
                                    R.string.kids_age_text_with_unit,
                                    classroom.minAge,
                                    when (classroom.ageUnit) {
                                        // The unit word comes from resources by ageUnit. The same
                                        // mapping is repeated in the range branch below.
                                        KidsClassroomAgeUnit.MONTH -> {
                                            stringResource(R.string.kids_age_unit_months_text)
                                        }

                                        KidsClassroomAgeUnit.YEAR -> {
                                            stringResource(R.string.kids_age_unit_years_text)
                                        }
                                    }
                                )
                            } else {
                                // Range form: takes minAge, then maxAge, then the unit word, in
                                // that order.
                                stringResource(
                                    R.string.kids_reservation_class_age,
                                    classroom.minAge,
                                    classroom.maxAge,
                                    when (classroom.ageUnit) {
                                        KidsClassroomAgeUnit.MONTH -> {
                                            stringResource(R.string.kids_age_unit_months_text)
                                        }

                                        KidsClassroomAgeUnit.YEAR -> {
                                            stringResource(R.string.kids_age_unit_years_text)
                                        }
                                    }
                                )
                            },
                            style = TextStyle(fontSize = 12.sp)
                        )
                    }
                }
            }
        }
    }
}
