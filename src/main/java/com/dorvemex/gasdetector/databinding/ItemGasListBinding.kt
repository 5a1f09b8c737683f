/*
 * Binds one reading shown inside a device row: a name, a value and a unit text under a
 * LinearLayout. Inflate hands the new view to bind, which resolves the three texts by their
 * camel-case IDs and fails on the first missing one.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout item_gas_list: one reading of a device row. */
class ItemGasListBinding private constructor(
    val root: LinearLayout,
    val tvName: TextView,
    val tvValue: TextView,
    val tvUnit: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemGasListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGasListBinding {
            // The parent only provides layout params; attaching depends on attachToParent.
            val root = inflater.inflate(R.layout.item_gas_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemGasListBinding {
            // A missing ID throws NullPointerException with the resource name.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The IDs are written in camel case (tvName, tvValue, tvUnit), unlike most layouts
            // here. A non-LinearLayout root throws ClassCastException.
            return ItemGasListBinding(root as LinearLayout, need(R.id.tvName), need(R.id.tvValue), need(R.id.tvUnit))
        }
    }
}
