/*
 * Holds the views of one scanned-detector card from a bind_device_item tree: device and state
 * images, a progress bar, and the address and name texts. The private constructor leaves bind,
 * reached directly or through either inflate overload, as the only way to build it. Any missing id
 * makes bind throw NullPointerException with that id's resource name.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.ContentLoadingProgressBar
import com.dorvemex.gasdetector.R

/** View binding of layout bind_device_item: one detector found by the scan. */
class BindDeviceItemBinding private constructor(
    val root: CardView,
    val ivDevice: ImageView,
    val ivState: ImageView,
    val pb: ContentLoadingProgressBar,
    val tvMac: TextView,
    val tvName: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BindDeviceItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BindDeviceItemBinding {
            val root = inflater.inflate(R.layout.bind_device_item, parent, false)
            // The view is added to parent only when attachToParent is true and parent is non-null.
            // Otherwise the caller must add the returned root itself.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): BindDeviceItemBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Unlike most of these bindings, the root must be a CardView. iv_device and iv_state
            // are both ImageViews, and tv_mac and tv_name are both TextViews, so reordering within
            // either pair compiles but binds the wrong view.
            return BindDeviceItemBinding(root as CardView, need(R.id.iv_device), need(R.id.iv_state), need(R.id.pb), need(R.id.tv_mac), need(R.id.tv_name))
        }
    }
}
