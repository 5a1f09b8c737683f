/*
 * Lets device rows of a DeviceListAdapter be dragged while the divider stays at position 4. Each
 * move swaps entries in adapter.devices and notifies the adapter. clearView restores a released
 * row's elevation, translation and alpha.
 */
package app.devices.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat as ViewElevationCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback as ItemTouchCallback
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.Collections
import com.dorvemex.gasdetector.R

class ItemSwipeCallback(val adapter: DeviceListAdapter) : ItemTouchCallback() {

    /**
     * Device rows move up and down; the divider row does not move and nothing is swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        return if (viewHolder is HeaderViewHolder) 0 else makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    /**
     * The divider keeps position 4: a row dragged onto it swaps with the row on its other side.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        if (from < 0 || to < 0 || from == 4) return false
        if (to != 4) {
            Collections.swap(adapter.devices, from, to)
            adapter.notifyItemMoved(from, to)
            return true
        }
        // Only rows 3 and 5 can jump the divider. For example, dragging row 3 onto 4 swaps
        // devices[3] with devices[5].
        val other = 8 - from
        if ((from != 3 && from != 5) || other !in adapter.devices.indices) return false
        Collections.swap(adapter.devices, from, other)
        adapter.notifyItemMoved(from, other)
        // Two moves describe the swap and keep the divider in place. After 3→5 the divider sits at
        // 3, and 4→3 returns it to 4. From 5, the move 5→3 leaves it at 5, and 5→4 returns it.
        if (from < 4) adapter.notifyItemMoved(4, 3) else adapter.notifyItemMoved(5, 4)
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val view = viewHolder.itemView
        // Restores an elevation stored under this tag only if it is a Float, then clears the tag.
        val originalElevation = view.getTag(R.id.item_original_elevation)
        if (originalElevation is Float) {
            ViewElevationCompat.setElevation(view, originalElevation)
        }
        view.setTag(R.id.item_original_elevation, null)
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
    }
}
