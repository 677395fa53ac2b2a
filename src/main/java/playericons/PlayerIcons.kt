/*
 * Each of the three icon properties builds its vector once, on first read, through lazy, and later
 * reads reuse it.
 */
package playericons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

// The player's pause and skip icons, which the served core icon set lacks (same 24-unit paths).

val Icons.Filled.Pause: ImageVector by lazy {
    materialIcon(name = "Filled.Pause") {
        materialPath {
            // Left bar: from (6,19) four units wide, up to y 5, so x 6 to 10.
            moveTo(6f, 19f); horizontalLineToRelative(4f); verticalLineTo(5f); horizontalLineTo(6f); close()
            // Right bar mirrors it at x 14 to 18, y 5 to 19.
            moveTo(14f, 5f); verticalLineToRelative(14f); horizontalLineToRelative(4f); verticalLineTo(5f); close()
        }
    }
}

val Icons.Filled.SkipNext: ImageVector by lazy {
    materialIcon(name = "Filled.SkipNext") {
        materialPath {
            // Triangle pointing right: from (6,18) to its tip at (14.5,12), then to (6,6).
            moveTo(6f, 18f); lineToRelative(8.5f, -6f); lineTo(6f, 6f); close()
            // Bar at x 16 to 18, just past the tip.
            moveTo(16f, 6f); verticalLineToRelative(12f); horizontalLineToRelative(2f); verticalLineTo(6f); close()
        }
    }
}

val Icons.Filled.SkipPrevious: ImageVector by lazy {
    materialIcon(name = "Filled.SkipPrevious") {
        materialPath {
            // Bar at x 6 to 8, y 6 to 18.
            moveTo(6f, 6f); horizontalLineToRelative(2f); verticalLineToRelative(12f); horizontalLineTo(6f); close()
            // Triangle from (9.5,12) to (18,18) and up to (18,6), pointing left.
            moveTo(9.5f, 12f); lineToRelative(8.5f, 6f); verticalLineTo(6f); close()
        }
    }
}
