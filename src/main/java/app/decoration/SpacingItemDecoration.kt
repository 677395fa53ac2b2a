/*
 * Gives every RecyclerView item the same fixed top and bottom offsets, both zero by default.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val top: Int = 0, val bottom: Int = 0) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call runs first, so the two lines below override it, and left and right keep
        // the values it set.
        super.getItemOffsets(outRect, view, parent, state)

        outRect.top = top
        outRect.bottom = bottom
    }
}
