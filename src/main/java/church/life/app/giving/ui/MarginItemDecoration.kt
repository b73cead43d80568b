/*
 * Adds grid spacing through getItemOffsets, which RecyclerView calls for each child; only the top
 * and left offsets are set, so the grid's outer edges stay flush.
 */
package church.life.app.giving.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of a grid with spanCount columns: each row after the first gets the margin
 * above it, and each column after the first the margin to its left.
 */
class MarginItemDecoration(private val margin: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position >= spanCount) outRect.top = margin
        // With spanCount 3, position 4 sits in the middle column (4 % 3 = 1), so it gets a left
        // margin.
        if (position % spanCount != 0) outRect.left = margin
    }
}
