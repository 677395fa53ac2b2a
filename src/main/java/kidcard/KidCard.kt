/*
 * Draws one kid of the reservation list as a card. The top row holds the caller's checkbox, the
 * round photo and the name. A warning line appears when one is passed, and the classroom picker
 * appears only while the kid is checked. The card keeps no state: isChecked and classroomName come
 * from the caller, and a chosen classroom goes back through onClassroomSelected.
 */
package kidcard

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
import br.com.velrerix.domain.model.kids.Classroom
import coil.compose.AsyncImage
import create_reservation.components.CheckDropDownSelector

/** A kid to reserve for: its checkbox, photo and name, why it cannot be reserved, and its classroom picker. */
@Composable
fun KidCard(
    photo: String?,
    name: String?,
    classroomName: String,
    onClassroomSelected: (Classroom) -> Unit,
    checkbox: @Composable () -> Unit,
    classrooms: List<Classroom>,
    isChecked: Boolean,
    warning: String,
    selectClassroom: String,
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox is drawn by the caller, so ticking it must update isChecked there
                // for the picker below to appear.
                checkbox()
                // The photo is drawn at 40dp and clipped to a circle.
                AsyncImage(model = photo, contentDescription = null, modifier = Modifier.size(40.dp).clip(CircleShape))
                // A null name shows as empty text, 12dp after the photo.
                Text(text = name.orEmpty(), fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 12.dp))
            }
            // An empty string means no warning. Any other text is shown in the error colour as a
            // caption.
            if (warning.isNotEmpty()) Text(text = warning, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
            // An unchecked kid shows no picker, so a classroom can only be chosen for a checked
            // kid.
            if (isChecked) {
                // selectClassroom is the picker's label and classroomName its current value.
                CheckDropDownSelector(label = selectClassroom, value = classroomName, onClassroomSelected = onClassroomSelected, classrooms = classrooms)
            }
        }
    }
}
