/*
 * Binds one compensation zone row: a range label, then temperature and humidity each with a label
 * and a StepBar. The constructor is private, so inflate or bind must be used. Bind checks that the
 * root is a LinearLayout and that all five child IDs resolve.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.StepBar

/** View binding of layout item_compensation: one compensation zone: range, temperature and humidity labels and step bars. */
class ItemCompensationBinding private constructor(
    val root: LinearLayout,
    val rangeText: TextView,
    val temperatureText: TextView,
    val temperatureBar: StepBar,
    val humidityText: TextView,
    val humidityBar: StepBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemCompensationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCompensationBinding {
            // The parent only produces layout params; attachToParent on the next line decides
            // whether the row is added.
            val root = inflater.inflate(R.layout.item_compensation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemCompensationBinding {
            // A missing ID throws NullPointerException that names the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The children are resolved in constructor order: range_text, then the temperature
            // text and bar, then the humidity text and bar. A non-LinearLayout root throws
            // ClassCastException.
            return ItemCompensationBinding(root as LinearLayout, need(R.id.range_text), need(R.id.temperature_text), need(R.id.temperature_bar), need(R.id.humidity_text), need(R.id.humidity_bar))
        }
    }
}
