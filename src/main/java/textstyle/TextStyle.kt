/*
 * Adds a bold() helper that copies a TextStyle, keeping its other attributes.
 */
package textstyle

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

fun TextStyle.bold() = copy(fontWeight = FontWeight.Bold)
