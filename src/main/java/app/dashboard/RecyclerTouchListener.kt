package app.dashboard

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import o0.Q_2
import android.util.TypedValue
import android.content.res.Resources

internal class RecyclerTouchListener(
    private val fragment: DashBoardDeviceFragment,
) : Q_2 {
    private var downX: Float = 0f

    override fun d(disallowIntercept: Boolean) {}

    override fun e(event: MotionEvent) {}

    override fun b(rv: RecyclerView, event: MotionEvent): Boolean {
        when (event.action) {
            // Action 0 is ACTION_DOWN: remember the start x and stop parent views taking over the
            // gesture.
            0 -> {
                downX = event.x
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; a cancel is treated like a release.
            3, 1 -> {
                // Treat a release without a noticeable horizontal move as a tap on the item
                if (event.x - downX <= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, Resources.getSystem().displayMetrics)) {
                    val child = rv.E(event.x, event.y)
                    val vh = if (child != null) rv.F(child)?.let { rv.N(it) } else null
                    if (vh != null) {
                        DashBoardDeviceFragment.getBinding(fragment).recyclerView.n0(vh.c())
                    }
                }
            }
        }
        return false
    }
}
