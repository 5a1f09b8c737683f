package app.devices.adapter

import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemTouchCallback
import app.recycler.ViewHolder
import app.viewtree.ViewElevationCompat
import com.dorvemex.gasdetector.R

class ItemSwipeCallback(val adapter: DeviceListAdapter) : ItemTouchCallback() {

    init {
        cachedScrollSpeed = -1
    }

    /**
     * Undoes everything a drag changed, so a recycled row does not keep the lift, offset or fade.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        val view = viewHolder.itemView
        val originalElevation = view.getTag(R.id.item_original_elevation)
        if (originalElevation is Float) {
            ViewElevationCompat.setElevation(view, originalElevation)
        }
        // The tag is cleared so the next drag records a fresh elevation.
        view.setTag(R.id.item_original_elevation, null)
        view.translationX = 0f
        view.translationY = 0f
        view.alpha = 1f
    }
}
