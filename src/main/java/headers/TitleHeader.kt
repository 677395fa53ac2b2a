/*
 * Draws a title row: a 24dp icon tinted in the primary colour, followed by one text whose closing
 * part is bold and in the primary colour.
 */
package headers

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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/** A screen's title with its icon; its end is highlighted. */
@Composable
fun TitleHeader(modifier: Modifier = Modifier, icon: Int, title: String, highlightedText: String) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // With a null contentDescription, the icon is treated as decoration and accessibility
        // services skip it.
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colors.primary)
        // Title and highlight share one annotated text, so they wrap together and keep the h6
        // style. Only the highlighted span adds bold and colour.
        Text(
            text = buildAnnotatedString {
                // Nothing is inserted between the two parts, so any space must be inside title or
                // highlightedText. For example, "My " and "events" read "My events".
                append(title)
                withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = MaterialTheme.colors.primary)) { append(highlightedText) }
            },
            style = MaterialTheme.typography.h6,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}
