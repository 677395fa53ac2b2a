/*
 * Shows one kid as a row: a round 40 dp photo loaded by Coil, then the name in bold over a caption
 * with the classroom and its hours.
 */
package card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.kids.screens.qr_code.ui.KidCardUI
import coil.compose.AsyncImage

/** A kid's card: photo, name, and the classroom with its hours. */
@Composable
fun KidCard(kidCardUI: KidCardUI, modifier: Modifier = Modifier) {
    Row(modifier = modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        AsyncImage(model = kidCardUI.photo, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = kidCardUI.name.orEmpty(), fontWeight = FontWeight.Bold)
            // Each time keeps what follows 'T' and takes its first five characters, so a value
            // ending in T09:30:00 gives 09:30. A value without 'T' is kept whole before the cut.
            // Both times give 09:30 - 11:00, and one alone gives just that time.
            val hours = listOfNotNull(kidCardUI.startDate, kidCardUI.endDate).joinToString(" - ") { it.substringAfter('T').take(5) }
            // Null parts drop out, and empty hours become null so that no separator is left
            // dangling. Only a classroom gives its title; both give title | 09:30 - 11:00; neither
            // gives an empty caption.
            Text(text = listOfNotNull(kidCardUI.classroomTitle, hours.ifEmpty { null }).joinToString(" | "), style = MaterialTheme.typography.caption)
        }
    }
}
