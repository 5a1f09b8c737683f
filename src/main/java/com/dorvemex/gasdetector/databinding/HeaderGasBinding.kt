/*
 * Binds the add-device row, which holds a single button text. It can only be built through inflate
 * or bind, because the constructor is private. Bind checks that the root is a ConstraintLayout and
 * that the btn ID exists.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout header_gas: the add-device row under the device list. */
class HeaderGasBinding private constructor(
    val root: ConstraintLayout,
    val btn: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HeaderGasBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HeaderGasBinding {
            // The parent supplies layout params without attaching, and the next line adds the root
            // only when asked.
            val root = inflater.inflate(R.layout.header_gas, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): HeaderGasBinding {
            // The lookup throws NullPointerException naming the resource if btn is absent.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Casting the root throws ClassCastException when the layout root is not a
            // ConstraintLayout.
            return HeaderGasBinding(root as ConstraintLayout, need(R.id.btn))
        }
    }
}
