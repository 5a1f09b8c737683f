/*
 * Binds the empty device tab from a fragment_empty_device tree: a permission image, a Bluetooth
 * permissions prompt and a detail button text. root overrides BindingHolder's root. Both inflate
 * overloads reach bind, which requires all three child ids and a ConstraintLayout root, while the
 * public constructor skips those checks.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.BindingHolder
import com.dorvemex.gasdetector.R

/** View binding of layout fragment_empty_device: the device tab without devices. */
class FragmentEmptyDeviceBinding(
    override val root: ConstraintLayout,
    val permissionImage: ImageView,
    val bluetoothPermissionsPrompt: TextView,
    val showDetailBt: TextView,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentEmptyDeviceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEmptyDeviceBinding {
            // The inflater does not attach the view itself. A non-null parent only supplies layout
            // parameters.
            val root = inflater.inflate(R.layout.fragment_empty_device, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentEmptyDeviceBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // bluetooth_permissions_prompt and show_detail_bt are both TextViews, so swapping them
            // compiles but binds bluetoothPermissionsPrompt and showDetailBt to the wrong views.
            // permission_image must be an ImageView.
            return FragmentEmptyDeviceBinding(root as ConstraintLayout, need(R.id.permission_image),
                need(R.id.bluetooth_permissions_prompt),
                need(R.id.show_detail_bt))
        }
    }
}
