/*
 * Binds one gas button, whose layout is only a TextView. The constructor is private, so callers go
 * through inflate or bind. Bind rejects a null view and casts the root.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout item_gas_button: one gas button of the gas button row. */
class ItemGasButtonBinding private constructor(
    val root: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemGasButtonBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemGasButtonBinding {
            // The parent supplies layout params without attaching, so the button is added only on
            // the next line and only when asked.
            val root = inflater.inflate(R.layout.item_gas_button, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View?): ItemGasButtonBinding {
            // Null is checked by hand since the parameter is nullable.
            if (root == null) throw NullPointerException("rootView")
            // Throws ClassCastException if the root is not a TextView.
            return ItemGasButtonBinding(root as TextView)
        }
    }
}
