package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout bind_device_item: the pressure tendency card. */
class BindDeviceItemBinding(
    val root: LinearLayout,
    val tendencyTitle: TextView,
    val trendText: TextView,
    val trendIcon: ImageView,
    val pressureValueText: TextView,
    val hoursText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BindDeviceItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BindDeviceItemBinding {
            val root = inflater.inflate(R.layout.bind_device_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): BindDeviceItemBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return BindDeviceItemBinding(root as LinearLayout, need(R.id.tendency_title), need(R.id.trend_text), need(R.id.trend_icon), need(R.id.pressure_value_text), need(R.id.hours_text))
        }
    }
}
