/*
 * Adds bottom spacing under items in a vertical LinearLayoutManager list, with its own top offset
 * for the first item and its own bottom offset for the last. Horizontal lists and other layout
 * managers get no offsets.
 */
package app.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val bottomSpacing: Int, private val lastBottomSpacing: Int, private val firstTopSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        layoutManager?.also {
            if (layoutManager.orientation == RecyclerView.VERTICAL) {
                // A one-item list takes this branch, so it gets bottomSpacing, not
                // lastBottomSpacing.
                if (position == 0) {
                    if (firstTopSpacing > 0) {
                        outRect.top = firstTopSpacing
                    }
                    outRect.bottom = bottomSpacing
                } else if (position == layoutManager.itemCount - 1) {
                    // When lastBottomSpacing is zero or negative, the last item gets no bottom
                    // offset at all, not bottomSpacing.
                    if (lastBottomSpacing > 0) {
                        outRect.bottom = lastBottomSpacing
                    }
                } else {
                    outRect.bottom = bottomSpacing
                }
            }
        }
    }
}
