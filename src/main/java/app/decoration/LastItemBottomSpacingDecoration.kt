/*
 * Pads every RecyclerView item by the same spacing on its left, right and top sides.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemBottomSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildLayoutPosition(view)
        // With no adapter the left side is null, so no item counts as last and none gets bottom
        // spacing.
        val isLastItem = parent.adapter?.itemCount?.minus(1) == itemPosition

        outRect.left = spacing
        outRect.right = spacing
        outRect.top = spacing
        if (isLastItem) {
            outRect.bottom = spacing
        }
    }
}
