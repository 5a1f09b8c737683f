/*
 * Holds the views of one device row from a device_item tree: battery, Bluetooth, device and state
 * images, a header layout, a nested RecyclerView, and date and name texts. The private constructor
 * means rows are bound only through bind, which either inflate overload calls. Every child id is
 * required, and the first missing one ends bind with a NullPointerException naming it.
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

/** View binding of layout device_item: one device of the device list with its latest readings. */
class DeviceItemBinding private constructor(
    val root: ConstraintLayout,
    val ivBattery: ImageView,
    val ivBle: ImageView,
    val ivDevice: ImageView,
    val ivState: ImageView,
    val llHeader: ConstraintLayout,
    val rvGas: RecyclerView,
    val tvDate: TextView,
    val tvName: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DeviceItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeviceItemBinding {
            // Inflating against the parent without attaching gives the root layout parameters that
            // fit that parent, which a list row needs before it is added.
            val root = inflater.inflate(R.layout.device_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DeviceItemBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Eight children are checked in argument order, from iv_battery to tv_name. The four
            // ImageViews share one type, as do tv_date and tv_name, so reordering those compiles
            // and binds the wrong views.
            return DeviceItemBinding(root as ConstraintLayout, need(R.id.iv_battery), need(R.id.iv_ble), need(R.id.iv_device), need(R.id.iv_state), need(R.id.ll_header), need(R.id.rv_gas), need(R.id.tv_date), need(R.id.tv_name))
        }
    }
}
