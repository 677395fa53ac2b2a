/*
 * Shows a text cut to a few lines and, when the cut hides part of it, a tappable label that
 * expands it. Each collapsed layout reports whether the text overflows its line limit, and that
 * flag decides whether the label appears. A tap sets expanded, which lifts the limit to
 * Int.MAX_VALUE.
 */
package br.com.velrerix.uids.widgets.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme

/** A text cut to [collapsedLines] lines, with a "see more" that shows it whole when it does not fit. */
@Composable
fun ICTextWithSeeMore(text: String, readMoreText: String, style: TextStyle, collapsedLines: Int = 2) {
    var expanded by remember { mutableStateOf(false) }
    // This flag is set from the text layout, so it is false on the first frame and the label
    // appears a frame later. Once the text is expanded, the flag stops updating.
    var overflows by remember { mutableStateOf(false) }
    Column {
        Text(
            text = text,
            style = style,
            color = AppTheme.colors.textSecondary,
            maxLines = if (expanded) Int.MAX_VALUE else collapsedLines,
            overflow = TextOverflow.Ellipsis,
            onTextLayout = { if (!expanded) overflows = it.hasVisualOverflow },
        )
        // Nothing sets expanded back to false, and remember has no key, so a new text keeps the
        // old expanded state.
        if (overflows && !expanded) {
            Text(
                text = readMoreText,
                modifier = Modifier.clickable { expanded = true },
                style = style,
                color = AppTheme.colors.primary,
            )
        }
    }
}
