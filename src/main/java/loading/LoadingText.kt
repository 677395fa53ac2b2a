/*
 * Shows a loading state that fills the space it is given: a spinner centred both ways, with an
 * optional caption below it.
 */
package loading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A centred spinner, with a text under it when given. */
@Composable
fun LoadingText(text: String? = null) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator()
        // With null text only the spinner is drawn; 8 dp separates the caption from it.
        text?.let { Text(text = it, modifier = Modifier.padding(top = 8.dp)) }
    }
}
