/*
 * Binds one device row of the sort list. Its root is a CardView holding an image, an arrow icon, a
 * device name and a MAC address text. The constructor is private, and bind resolves the four
 * children by their camel-case IDs, throwing on the first one that is missing.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dorvemex.gasdetector.R

/** View binding of layout item_instrument: one device row of the sort list. */
class ItemInstrumentBinding private constructor(
    val root: CardView,
    val rvInstrument: ImageView,
    val ivArrow: ImageView,
    val tvDeviceName: TextView,
    val tvMacAddress: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemInstrumentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInstrumentBinding {
            // The parent supplies layout params only; the root is added on the next line when
            // attachToParent is true.
            val root = inflater.inflate(R.layout.item_instrument, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemInstrumentBinding {
            // The lookup throws NullPointerException naming the missing resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // rvInstrument is resolved as an ImageView from the ID of the same name. Casting the
            // root throws ClassCastException unless it is a CardView.
            return ItemInstrumentBinding(root as CardView, need(R.id.rvInstrument), need(R.id.ivArrow), need(R.id.tvDeviceName),
                need(R.id.tvMacAddress))
        }
    }
}
