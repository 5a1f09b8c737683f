/*
 * Holds the device-add layout's list, tip text, ripple view and scan image. Each is looked up by
 * bind after either inflate overload, and the title bar is required but not kept.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.WaveRippleView

/** View binding of layout activity_device_add: the found devices, the scan hint and the scan animation. */
class ActivityDeviceAddBinding(
    val root: ConstraintLayout,
    val rvDeviceList: RecyclerView,
    val tvScanTip: TextView,
    val waveRippleView: WaveRippleView,
    val ivScan: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDeviceAddBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDeviceAddBinding {
            // The root is inflated without attaching so that inflate returns it, not the parent.
            // For example, with attachToParent true and a non-null parent, the add happens on the
            // next line.
            val root = inflater.inflate(R.layout.activity_device_add, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityDeviceAddBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            need<View>(R.id.title_bar)
            // These R.id names must match the layout's ids exactly as written. A rename on either
            // side breaks compilation here.
            return ActivityDeviceAddBinding(root as ConstraintLayout, need(R.id.rvDeviceList),
                need(R.id.tvScanTip),
                need(R.id.waveRippleView),
                need(R.id.ivScan))
        }
    }
}
