/*
 * Lays the header out as one row: the leading slot, then the picture centred in the space left
 * over, then the notification slot. Both slots are drawn by the caller, so their widths decide how
 * much room the picture gets.
 */
package header

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.widgets.image.ICImage
import theme.AppTheme

/** The starter home's header: the church's picture between a leading slot and a notification slot. */
@Composable
fun StarterHeader(image: String, placeholderCircle: @Composable () -> Unit, notification: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(AppTheme.spacing.small), verticalAlignment = Alignment.CenterVertically) {
        placeholderCircle()
        // weight(1f) gives the box all the width the two slots leave, so the picture is centred
        // between the slots, not on the screen.
        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
            // ContentScale.Fit shows the whole picture at 40dp high without cropping.
            ICImage(modifier = Modifier.height(40.dp), image = image, contentScale = ContentScale.Fit)
        }
        notification()
    }
}
