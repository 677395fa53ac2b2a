/*
 * Draws a 24 dp spinner with its label beside it in a padded row, centred vertically.
 */
package progress

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A spinner with its label beside it. */
@Composable
fun DefaultHorizontalLabelCircularProgressIndicator(label: String, modifier: Modifier = Modifier) {
    // The padding follows the caller's modifier, so it falls inside any size the caller sets.
    Row(modifier = modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
        // The start padding keeps the label 12 dp from the spinner.
        Text(text = label, modifier = Modifier.padding(start = 12.dp))
    }
}
