/*
 * Renders a labelled, read-only outlined field that opens a drop-down list of string options and
 * reports the picked option through onItemSelected. The caller owns the shown value, so a pick
 * appears only once the caller passes it back as value. One expanded flag is shared by the press
 * effect, the arrow icon, the menu and each menu item. The field's measured pixel width is stored
 * and reused to make the menu as wide as the field.
 */
package dropdown

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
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

@Composable
fun DropDownSelector(
  modifier: Modifier = Modifier,
  title: String? = null,
  label: String,
  items: List<String>? = null,
  height: Dp = 60.dp,
  labelFontSize: TextUnit = 14.sp,
  titleFontSize: TextUnit = 16.sp,
  value: String,
  onItemSelected: (String) -> Unit = {},
  required: Boolean = false,
  isError: Boolean = false,
  expandedIcon: ImageVector = Icons.Filled.KeyboardArrowUp,
  collapsedIcon: ImageVector = Icons.Filled.KeyboardArrowDown,
  supportingTextRes: Int? = null
) {

  // The press effect, the icon choice and the menu all read this flag. The menu's dismiss request
  // and each item click write it.
  var expanded by remember { mutableStateOf(false) }
  // Holds the field's size in pixels. It starts at Size.Zero, so the menu's width is 0 dp until
  // the first layout pass reports the real size.
  var textFieldSize by remember { mutableStateOf(Size.Zero) }
  val interactionSource = remember { MutableInteractionSource() }

  // Each press on the read-only field toggles the menu once
  val pressed = interactionSource.collectIsPressedAsState().value
  // The effect restarts each time pressed changes, but only the change to true flips the flag.
  // Releasing the press therefore leaves the menu as it is.
  LaunchedEffect(pressed) {
    if (pressed) expanded = !expanded
  }

  val icon = if (expanded) expandedIcon else collapsedIcon

  Column(
    modifier = modifier
  ) {
    Row {
      // The required asterisk is drawn only beside a title, so required has no visible effect when
      // title is null.
      if (title != null) {
        Text(text = title, fontSize = titleFontSize, fontWeight = FontWeight.Bold)
        if (required) {
          Text(text = " *", color = MaterialTheme.colors.primary)
        }
      }
    }
    // Typing is blocked by readOnly, so the shown text changes only when the caller updates value.
    OutlinedTextField(
      value = value,
      onValueChange = { onItemSelected(it) },
      modifier = Modifier
        .fillMaxWidth()
        .height(height)
        .onGloballyPositioned { coordinates ->
          textFieldSize = coordinates.size.toSize()
        },
      readOnly = true,
      textStyle = TextStyle(fontSize = labelFontSize),
      label = { Text(text = label) },
      trailingIcon = {
        Icon(
          imageVector = icon,
          contentDescription = "Arrow"
        )
      },
      isError = isError,
      interactionSource = interactionSource,
      shape = MaterialTheme.shapes.small,
      colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = MaterialTheme.colors.primary,
        focusedLabelColor = MaterialTheme.colors.primary
      )
    )

    // The helper text comes from a string resource id and sits between the field and the menu.
    if (supportingTextRes != null) {
      Text(
        text = stringResource(supportingTextRes),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.caption
      )
    }

    // The stored pixel width becomes dp through the current density. The menu grows to at most 232
    // dp tall, and the verticalScroll placed before heightIn lets longer lists scroll.
    DropdownMenu(
      expanded = expanded,
      onDismissRequest = { expanded = false },
      modifier = Modifier
        .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
        .verticalScroll(rememberScrollState())
        .heightIn(max = 232.dp)
    ) {
      // When items is null, the menu can still open but shows no entries.
      items?.forEach { selectionOption ->
        DropdownMenuItem(
          onClick = {
            onItemSelected(selectionOption)
            expanded = !expanded
          }
        ) {
          Text(text = selectionOption)
        }
      }
    }
  }
}
