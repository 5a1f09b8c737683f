/*
 * Binds the device-sort layout's single list. bind also requires the title bar and the sort hint
 * text, which it checks but does not keep.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R

/** View binding of layout activity_edit_device_sort: the device order list. */
class ActivityEditDeviceSortBinding(
    val root: ConstraintLayout,
    val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEditDeviceSortBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityEditDeviceSortBinding {
            // inflate(inflater) calls this with parent null and attach false, so the root returns
            // unattached.
            val root = inflater.inflate(R.layout.activity_edit_device_sort, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityEditDeviceSortBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Both checks run before the root cast. A missing one throws NullPointerException with
            // the id's resource name.
            need<View>(R.id.title_bar)
            need<TextView>(R.id.tv_sort_hint)
            return ActivityEditDeviceSortBinding(root as ConstraintLayout, need(R.id.recycler_view))
        }
    }
}
