package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout max_min_value_view: minimum and maximum of temperature, humidity and heat index. */
class MaxMinValueViewBinding(
    val root: LinearLayout,
    val temperatureTitle: TextView,
    val temperatureMinText: TextView,
    val temperatureMaxText: TextView,
    val temperatureIcon: ImageView,
    val humidityTitle: TextView,
    val humidityMinText: TextView,
    val humidityMaxText: TextView,
    val humidityIcon: ImageView,
    val heatIndexTitle: TextView,
    val heatIndexMinText: TextView,
    val heatIndexMaxText: TextView,
    val heatIndexIcon: ImageView,
    val heatIndexArrow: ImageView,
    val leftArrow: ImageView,
    val rightArrow: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MaxMinValueViewBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MaxMinValueViewBinding {
            val root = inflater.inflate(R.layout.max_min_value_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MaxMinValueViewBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return MaxMinValueViewBinding(root as LinearLayout, need(R.id.temperature_title), need(R.id.temperature_min_text), need(R.id.temperature_max_text), need(R.id.temperature_icon), need(R.id.humidity_title), need(R.id.humidity_min_text), need(R.id.humidity_max_text), need(R.id.humidity_icon), need(R.id.heat_index_title), need(R.id.heat_index_min_text), need(R.id.heat_index_max_text), need(R.id.heat_index_icon), need(R.id.heat_index_arrow), need(R.id.left_arrow), need(R.id.right_arrow))
        }
    }
}
