/*
 * Binds a settings row with an icon, a key text and a value text under a ConstraintLayout. Inflate
 * builds the row and bind resolves its three children by ID. The constructor is public as well.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout item_key_value: a settings row with key and value. */
class ItemKeyValueBinding(
    val root: ConstraintLayout,
    val icon: ImageView,
    val title: TextView,
    val value: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemKeyValueBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemKeyValueBinding {
            // The parent only provides layout params; whether the row is added depends on
            // attachToParent.
            val root = inflater.inflate(R.layout.item_key_value, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemKeyValueBinding {
            // A missing ID throws NullPointerException naming the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The IDs map in order: iv_icon to icon, tv_key to title, tv_value to value. A root of
            // any other type than ConstraintLayout throws ClassCastException.
            return ItemKeyValueBinding(root as ConstraintLayout, need(R.id.iv_icon), need(R.id.tv_key), need(R.id.tv_value))
        }
    }
}
