package extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/** A small shadow under the element while [enabled]; none otherwise. */
fun Modifier.enableElevation(enabled: Boolean) = if (enabled) shadow(2.dp, androidx.compose.foundation.shape.CircleShape) else this
