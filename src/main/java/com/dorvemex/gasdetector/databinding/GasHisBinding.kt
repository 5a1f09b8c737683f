/*
 * Binds the history chart card: day, month and year tab texts with their indicator, a loading
 * overlay, and two charts. One is a single-line chart held as dayChart and the other a double-line
 * chart held as monthYearChart. Bind first checks that three decorative views exist, then fills
 * the constructor by position.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.LineChartView
import com.dorvemex.gasdetector.ui.widget.LineDoubleChartView

/** View binding of layout gas_his: the history chart card. */
class GasHisBinding(
    val root: ConstraintLayout,
    val loadingLayout: ConstraintLayout,
    val tabIndicator: ImageView,
    val tabDay: TextView,
    val tvBottom: TextView,
    val tabMonth: TextView,
    val tabYear: TextView,
    val tvTime: TextView,
    val dayChart: LineChartView,
    val monthYearChart: LineDoubleChartView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GasHisBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GasHisBinding {
            // The parent only sizes the root here; adding it is decided by attachToParent.
            val root = inflater.inflate(R.layout.gas_his, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GasHisBinding {
            // A missing ID throws NullPointerException carrying the resource name.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // These calls only check existence. card_background, progress_bar and bottom_divider
            // are not stored, but bind fails if any of them is missing.
            need<View>(R.id.card_background)
            need<View>(R.id.progress_bar)
            need<View>(R.id.bottom_divider)
            // Fields are filled purely by position: loadingLayout from cl_loading, tabMonth from
            // tv_date, tvBottom from tv_bottom, and the charts from line_chart and
            // line_double_chart. The order must match the constructor when fields are added.
            return GasHisBinding(root as ConstraintLayout, need(R.id.cl_loading), need(R.id.tab_indicator), need(R.id.tab_day), need(R.id.tv_bottom), need(R.id.tv_date), need(R.id.tab_year), need(R.id.tv_time), need(R.id.line_chart), need(R.id.line_double_chart))
        }
    }
}
