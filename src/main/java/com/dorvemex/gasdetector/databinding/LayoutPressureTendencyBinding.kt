/*
 * Binds the pressure tendency card: a title, a trend text and icon, a pressure value and an hours
 * text under a LinearLayout. Inflate passes the new tree to bind, which resolves the five children
 * by ID and throws on the first one that is absent.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout layout_pressure_tendency: the pressure tendency card. */
class LayoutPressureTendencyBinding(
    val root: LinearLayout,
    val tendencyTitle: TextView,
    val trendText: TextView,
    val trendIcon: ImageView,
    val pressureValueText: TextView,
    val hoursText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutPressureTendencyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutPressureTendencyBinding {
            // The parent supplies layout params without attaching; the next line adds the root
            // only when attachToParent is true.
            val root = inflater.inflate(R.layout.layout_pressure_tendency, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutPressureTendencyBinding {
            // A missing ID throws NullPointerException that names the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The children map in constructor order: tendency_title, trend_text, trend_icon,
            // pressure_value_text, hours_text. A root that is not a LinearLayout throws
            // ClassCastException.
            return LayoutPressureTendencyBinding(root as LinearLayout, need(R.id.tendency_title), need(R.id.trend_text), need(R.id.trend_icon), need(R.id.pressure_value_text), need(R.id.hours_text))
        }
    }
}
