/*
 * Watches touches on a RecyclerView without consuming them. It keeps parents from stealing the
 * gesture, and it turns near-stationary releases into scrolling rvGasButton to the touched item.
 */
package app.dashboard

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import android.util.TypedValue
import android.content.res.Resources

internal class RecyclerTouchListener(
    private val fragment: DashBoardDeviceFragment,
) : RecyclerView.OnItemTouchListener {
    /**
     * Holds the x position of the last ACTION_DOWN, which the release check compares against.
     */
    private var downX: Float = 0f

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            // On ACTION_DOWN, it records x and asks the parent not to intercept, so a horizontal
            // drag stays with this list.
            0 -> {
                downX = event.x
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // ACTION_UP and ACTION_CANCEL count as a tap when the horizontal travel is at most
            // 3dp. For example, at density 3 the limit is 9 px.
            3, 1 -> {
                // Treat a release without a noticeable horizontal move as a tap on the item
                if (Math.abs(event.x - downX) <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, Resources.getSystem().displayMetrics)) {
                    val child = rv.findChildViewUnder(event.x, event.y)
                    val vh = if (child != null) rv.findContainingViewHolder(child) else null
                    if (vh != null) {
                        // Scrolls rvGasButton to the tapped item's adapter position. Nothing
                        // happens if no view holder lies under the point.
                        fragment.binding().rvGasButton.smoothScrollToPosition(vh.bindingAdapterPosition)
                    }
                }
            }
        }
        // Always returns false, so the RecyclerView and its children still receive every event.
        return false
    }
}
