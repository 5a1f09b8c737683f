/*
 * Binds the device list tab from a fragment_device tree: the title bar as its own binding, a
 * RecyclerView and a FragmentContainerView. root overrides BindingHolder's root, so holders of
 * this type see the same ConstraintLayout. The public constructor allows building an instance
 * without bind's checks.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import bindings.BindingHolder
import com.dorvemex.gasdetector.R

/** View binding of layout fragment_device: the device list tab. */
class FragmentDeviceBinding(
    override val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val recyclerView: RecyclerView,
    val fragmentContainer: FragmentContainerView,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentDeviceBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDeviceBinding {
            val root = inflater.inflate(R.layout.fragment_device, parent, false)
            if (attachToParent) parent?.addView(root)
            // The binding is built from the inflated root whether or not it was added to parent.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentDeviceBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // title_bar is checked first, then recycler_view, then fragment_container. A missing
            // id throws NullPointerException for the first one missing in that order.
            return FragmentDeviceBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need<View>(R.id.title_bar)),
                need(R.id.recycler_view),
                need(R.id.fragment_container))
        }
    }
}
