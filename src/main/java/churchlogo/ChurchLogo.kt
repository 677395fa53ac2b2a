/*
 * Centres the church logo in a full-width box with medium padding and draws it through ICImage at
 * a fixed 40 dp height.
 */
package churchlogo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import br.com.velrerix.uids.widgets.image.ICImage
import theme.AppTheme

/** The church's logo, centred at the top of the home header. */
@Composable
fun ChurchLogo(logo: String) {
    Box(Modifier.fillMaxWidth().padding(AppTheme.spacing.medium), contentAlignment = Alignment.Center) {
        // A transparent background and RectangleShape are passed so that the logo is drawn on no
        // backing colour and in a plain rectangle.
        ICImage(modifier = Modifier.height(40.dp), image = logo, backgroundColor = Color.Transparent, shape = RectangleShape)
    }
}
