package components

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/** An icon in a round box of [size] dp, [padding] dp inside, on the [background] colour (none when 0). */
@Composable
fun IconBox(size: Float = 24f, padding: Float = 4f, @ColorRes background: Int = 0, icon: @Composable () -> Unit) {
    val fill = if (background != 0) Modifier.background(colorResource(background), CircleShape) else Modifier
    Box(Modifier.size(size.dp).then(fill).padding(padding.dp), contentAlignment = Alignment.Center) { icon() }
}
