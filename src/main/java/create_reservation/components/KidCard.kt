/*
 * Draws one full-width card for a kid: a round 40 dp photo loaded by Coil, then the bold name over
 * a caption line the caller supplies. Nothing here is clickable.
 */
package create_reservation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** A kid's card: photo, name and a line about it. */
@Composable
fun KidCard(photoUrl: String?, name: String?, description: String) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null photoUrl is passed on to AsyncImage as the model, so Coil decides what to
            // show.
            AsyncImage(model = photoUrl, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
            Column(modifier = Modifier.padding(start = 12.dp)) {
                // A null name becomes an empty string, so the text line still takes its place.
                Text(text = name.orEmpty(), fontWeight = FontWeight.Bold)
                Text(text = description, style = MaterialTheme.typography.caption)
            }
        }
    }
}
