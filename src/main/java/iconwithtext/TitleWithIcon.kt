/*
 * Draws a section heading: a primary-tinted icon of the caller's size beside a bold h6 title, with
 * a body2 description under the title.
 */
package iconwithtext

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A section's title with its icon, and a text under it. */
@Composable
fun titleWithIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    iconSize: Dp,
    title: String,
    description: String,
) {
    // No vertical alignment is set, so the icon sits at the top of the row beside the title rather
    // than centred on both texts.
    Row(modifier = modifier) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(iconSize), tint = MaterialTheme.colors.primary)
        // Title and description stack in one column 8dp after the icon, so the description lines
        // up under the title, not under the icon.
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.h6)
            Text(text = description, style = MaterialTheme.typography.body2)
        }
    }
}
