/*
 * Draws a bold title in the caller's font size after a primary-tinted icon, both centred
 * vertically in one row.
 */
package iconwithtext

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** A title in bold after its icon. */
@Composable
fun TitleWithIcon(icon: Int, iconSize: Dp, title: String, fontSize: TextUnit) {
    // Centring matters because the icon size and font size are set separately. A 24dp icon beside
    // 14sp text stays level on its middle line.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize), tint = MaterialTheme.colors.primary)
        // fontSize overrides the size of the default text style, and the 8dp start padding
        // separates the text from the icon.
        Text(text = title, fontWeight = FontWeight.Bold, fontSize = fontSize, modifier = Modifier.padding(start = 8.dp))
    }
}
