/*
 * Draws one guardian as a row: the name in bold, and under it a caption joining the kinship and
 * the main-guardian mark. A trailing slot given by the caller sits at the row's end.
 */
package items

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Guardian

/** A guardian: name, kinship (and whether main), with an action at the end. */
@Composable
fun GuardianItem(guardianUi: Guardian, modifier: Modifier = Modifier, trailing: @Composable () -> Unit = {}) {
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the texts take the width the trailing slot leaves, which keeps the slot
        // at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // A null name shows as an empty line.
            Text(text = guardianUi.fullName.orEmpty(), fontWeight = FontWeight.Bold)
            // A guardian with no kinship gets null here, and the caption then leaves the kinship
            // out.
            val kinship = guardianUi.kinship?.let { stringResource(it.stringResource) }
            // Only an explicit true marks the main guardian. Null counts as not main.
            val main = if (guardianUi.isMain == true) stringResource(R.string.kids_guardian_main) else null
            // listOfNotNull drops the missing parts, so the dot separator only appears between two
            // parts. With both the caption reads "<kinship> · <main label>", with one it shows
            // that part alone, and with neither it is empty.
            Text(text = listOfNotNull(kinship, main).joinToString(" · "), style = MaterialTheme.typography.caption)
        }
        trailing()
    }
}
