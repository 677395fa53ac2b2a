/*
 * Shows one labelled value as a padded column, the title over the value, in the theme's body2 and
 * body1 styles.
 */
package description

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** A label in bold with its value under it. */
@Composable
fun DisplayDescriptionWithTitleAndValue(title: String, value: String) {
    // Each pair gets 8 dp above and below, so two stacked pairs end up 16 dp apart.
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.body2)
        Text(value, style = MaterialTheme.typography.body1)
    }
}
