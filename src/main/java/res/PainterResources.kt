@file:JvmName("PainterResources")

package res

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/** A drawable of the app (vector or bitmap) as a painter, as the decompiled section lambdas ask for it. */
@Composable
fun ImageVector.Companion.painterResource(@DrawableRes id: Int): Painter = androidx.compose.ui.res.painterResource(id)
