package com.torravia.camera.photo.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a grid of spanCount columns: rowSpacing between rows, columnSpacing between columns
 * (none at the outer edges).
 */
class GridSpaceItemDecoration(private val spanCount: Int, private val rowSpacing: Int, private val columnSpacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has NO_POSITION (-1) and gets no offset.
        if (position < 0) return
        val column = position % spanCount
        // Each column gives up the same total, so all columns stay equal width. Example: 3
        // columns, spacing 30: left/right are 0/20, 10/10, 20/0.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        // The first row gets no top offset. Every item is assumed to span one column.
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
