/*
 * Binds the compact reading card by inflating its layout straight into a container the caller
 * supplies. Inflate attaches the views and then binds the parent itself, so root is that container
 * and each lookup searches the container's whole subtree.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout gas_baro_top: the compact CO, CO2 and pressure cards. */
class GasBaroTopBinding(
    val root: View,
    val tvValue: TextView,
    val tvUnit: TextView,
    val tvEmpty: TextView,
    val tvGasName: TextView,
    val tvOff: TextView,
    val tvLevel: TextView,
    val imgLevel: ImageView,
    val imgStatus: ImageView,
    val hintView: TextView,
    val extraView: TextView,
    val secondExtraView: TextView,
    val clickArea: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): GasBaroTopBinding {
            // The two-argument inflate attaches the inflated views to parent, so nothing is added
            // afterwards and the returned view is not needed.
            inflater.inflate(R.layout.gas_baro_top, parent)
            // Binding parent means root is the caller's container. If inflate runs twice on one
            // parent, two copies exist, and each lookup returns whichever copy the tree search
            // reaches first.
            return bind(parent)
        }

        @JvmStatic
        fun bind(root: View): GasBaroTopBinding {
            // Each lookup throws NullPointerException with the resource name when the ID is absent
            // beneath root.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root is not cast, so any view type works as long as all twelve IDs resolve
            // somewhere beneath it.
            return GasBaroTopBinding(root, need(R.id.tv_value), need(R.id.tv_unit), need(R.id.tv_empty), need(R.id.tv_gas_name), need(R.id.tv_off), need(R.id.tv_level), need(R.id.img_level), need(R.id.img_status), need(R.id.hint_view), need(R.id.extra_view), need(R.id.second_extra_view), need(R.id.click_area))
        }
    }
}
