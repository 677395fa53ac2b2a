/*
 * Wraps a section of the kid's detail in a full-width card with 16dp padding and a bold title over
 * the caller's content.
 */
package kids.detail.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A card of the kid's detail with its title. */
@Composable
fun DetailSectionCard(modifier: Modifier = Modifier, title: String, content: @Composable () -> Unit) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            // The content goes into the same column, so it stacks under the title, and the 8dp
            // bottom padding separates them.
            Text(text = title, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 8.dp))
            content()
        }
    }
}
