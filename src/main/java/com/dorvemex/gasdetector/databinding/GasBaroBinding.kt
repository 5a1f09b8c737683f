/*
 * Wraps the barometer card layout. Bind first makes sure three decorative views exist, then
 * resolves the tabs, indicator, tendency widget and recent-value widget in constructor order.
 * Three further panes are exposed through getters that search the tree each time they are read, so
 * bind does not check them.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.BaroRecentView
import com.dorvemex.gasdetector.ui.widget.PressureTendencyView

/** View binding of layout gas_baro: the barometer card. */
class GasBaroBinding(
    val root: ConstraintLayout,
    val tabIndicator: ImageView,
    val tabThreeContent: View,
    val tendencyView: PressureTendencyView,
    val recentView: BaroRecentView,
    val tabLayout: LinearLayout,
    val tabThree: TextView,
    val tvGasName: TextView,
    val tabTwo: TextView,
    val tabOne: TextView,
    val tvBottom: TextView,
) {
    /** The climbing pane: altitude row and its group, shown when the detector has the climb unit. */
    val climbView: View get() = root.findViewById(R.id.climb_view)
    /**
     * Like climbView and weatherIcons, this does a findViewById on every read rather than a single
     * lookup in bind. A layout without these IDs still binds, and the problem only shows when the
     * getter is used.
     */
    val climbGroup: View get() = root.findViewById(R.id.climb_group)
    /** Row of weather icons (24 h / 48 h tendency, abnormal weather, hypoxia). */
    val weatherIcons: android.widget.LinearLayout get() = root.findViewById(R.id.weather_icons)

    /**
     * All construction goes through these static methods. The public constructor also lets callers
     * pass views they already hold.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GasBaroBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GasBaroBinding {
            // The parent only gives layout params; the root is added on the next line, and only
            // when attachToParent is true.
            val root = inflater.inflate(R.layout.gas_baro, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GasBaroBinding {
            // Throws NullPointerException that names the missing resource, so a layout change that
            // drops an ID fails here.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // These three calls only check existence. card_background, tab_divider and
            // bottom_divider are not kept, but bind throws if any of them is missing.
            need<View>(R.id.card_background)
            need<View>(R.id.tab_divider)
            need<View>(R.id.bottom_divider)
            // The argument order follows the constructor, not the layout. For example, recentView
            // is read from recent_value_view and tvBottom from tv_time, so renaming an ID means
            // editing this call.
            return GasBaroBinding(root as ConstraintLayout, need(R.id.tab_indicator), need(R.id.tab_three_content), need(R.id.pressure_tendency_view), need(R.id.recent_value_view), need(R.id.tab_layout), need(R.id.tab_three), need(R.id.tv_gas_name), need(R.id.tab_two), need(R.id.tab_one), need(R.id.tv_time))
        }
    }
}
