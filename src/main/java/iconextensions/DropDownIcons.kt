/*
 * Maps the drop-down icon enum to the Material vector drawn for it.
 */
package iconextensions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.graphics.vector.ImageVector
import icons.DropDownIcons

/**
 * The when has no else branch, so each new DropDownIcons value needs its own branch here to
 * compile.
 */
fun DropDownIcons.getIcon(): ImageVector = when (this) {
    DropDownIcons.ArrowDropDown -> Icons.Filled.ArrowDropDown
}
