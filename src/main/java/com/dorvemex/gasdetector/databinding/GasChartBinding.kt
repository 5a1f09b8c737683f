/*
 * Binds the card that shows the latest temperature, humidity and heat index. Inflate builds the
 * layout and passes it to bind, which checks that the root is a LinearLayout and resolves each
 * text and the level image by ID. Temperature and humidity each get a value, unit and label; the
 * heat index has only a value and a label.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout gas_chart: latest temperature, humidity and heat index. */
class GasChartBinding(
    val root: LinearLayout,
    val tvTemp: TextView,
    val tvTempUnit: TextView,
    val tvTempLabel: TextView,
    val tvHum: TextView,
    val tvHumUnit: TextView,
    val tvHumLabel: TextView,
    val tvHotIndex: TextView,
    val tvHotIndexLabel: TextView,
    val ivLevel: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GasChartBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GasChartBinding {
            // The parent only provides layout params; whether the root is added depends on
            // attachToParent on the next line.
            val root = inflater.inflate(R.layout.gas_chart, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GasChartBinding {
            // A missing ID stops binding with a NullPointerException that names the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The nine children are resolved in constructor order: the temperature triple, the
            // humidity triple, the heat-index pair, then iv_level. Casting the root throws
            // ClassCastException unless it is a LinearLayout.
            return GasChartBinding(root as LinearLayout, need(R.id.tv_temp), need(R.id.tv_temp_unit), need(R.id.tv_temp_label), need(R.id.tv_hum), need(R.id.tv_hum_unit), need(R.id.tv_hum_label), need(R.id.tv_hot_index), need(R.id.tv_hot_index_label), need(R.id.iv_level))
        }
    }
}
