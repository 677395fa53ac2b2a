/*
 * Draws a titled section: an icon tinted with the theme's primary colour sits beside a column
 * holding the bold title, then one text per inner list, built from that paragraph's pieces.
 */
package listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

/** A piece of a paragraph, highlighted (bold, in its colour) or not. */
data class AnnotatedItem(
    val text: String,
    val isHighlighting: Boolean = false,
    val highlightColor: (@Composable () -> Color)? = null,
)

/** A titled section with its icon; each inner list is a paragraph made of its pieces. */
@Composable
fun ListItem(title: String, iconId: Int, items: List<List<AnnotatedItem>>) {
    Row(modifier = Modifier.padding(vertical = 8.dp)) {
        Icon(painter = painterResource(iconId), contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colors.primary)
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = title, fontWeight = FontWeight.Bold)
            // Each paragraph becomes its own text, 4 dp below the one before it.
            items.forEach { paragraph ->
                val colors = paragraph.map { it.highlightColor?.invoke() ?: MaterialTheme.colors.primary }
                Text(
                    text = buildAnnotatedString {
                        // Highlighted pieces are bold and in their colour; the others keep the
                        // text's default style.
                        paragraph.forEachIndexed { i, item ->
                            if (item.isHighlighting) withStyle(SpanStyle(fontWeight = FontWeight.Bold, color = colors[i])) { append(item.text) } else append(item.text)
                            // Every piece, the last included, is followed by a space, so pieces
                            // need none of their own: "Call" and "now" give "Call now " with a
                            // trailing space.
                            append(" ")
                        }
                    },
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}
