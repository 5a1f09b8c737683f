/*
 * The four options form two pairs. Position 0 clears tvTopRight, 1 clears tvTopLeft, 2 clears
 * tvBottomLeft, and any other position clears tvBottomRight. The confirm button follows the
 * activity's completeness check after every change.
 */
package app.device.actions

import android.view.View
import android.widget.TextView
import com.dorvemex.gasdetector.ui.device.BaroUnitActivity

/**
 * 单位选项点击：选中当前项，取消同组另一项，并按选择是否完整更新按钮可用状态。
 */
class UnitSelectClickListener(
    private val textView: TextView,
    private val activity: BaroUnitActivity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(button: View?) {
        // Each option deselects its partner in the same pair. Position 2 clears tvBottomLeft,
        // and any position above 2 clears tvBottomRight.
        when (position) {
            0 -> {
                // Tapping an option that is already selected does nothing. An option can't be
                // turned off by tapping it again, and the button state is left as it was.
                if (!textView.isSelected) {
                    textView.isSelected = true
                    activity.binding.tvTopRight.isSelected = false
                    // The check runs after the partner is cleared, so isSelectionComplete sees the
                    // pair's new state.
                    val complete = activity.isSelectionComplete()
                    activity.binding.btnConfirm.isEnabled = complete
                }
            }
            1 -> {
                if (!textView.isSelected) {
                    textView.isSelected = true
                    activity.binding.tvTopLeft.isSelected = false
                    val complete = activity.isSelectionComplete()
                    activity.binding.btnConfirm.isEnabled = complete
                }
            }
            2 -> {
                if (!textView.isSelected) {
                    textView.isSelected = true
                    activity.binding.tvBottomLeft.isSelected = false
                    val complete = activity.isSelectionComplete()
                    activity.binding.btnConfirm.isEnabled = complete
                }
            }
            else -> {
                if (!textView.isSelected) {
                    textView.isSelected = true
                    activity.binding.tvBottomRight.isSelected = false
                    val complete = activity.isSelectionComplete()
                    activity.binding.btnConfirm.isEnabled = complete
                }
            }
        }
    }
}
