/*
 * Binds one column title of the data table, made of a name text and a unit text. The constructor
 * is private, so inflate or bind must be used. Bind checks for a LinearLayout root and both child
 * IDs.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout item_table_header: one column title of the data table: name and unit. */
class ItemTableHeaderBinding private constructor(
    val root: LinearLayout,
    val nameText: TextView,
    val unitText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemTableHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTableHeaderBinding {
            // The parent supplies layout params; attaching is done on the next line only when
            // requested.
            val root = inflater.inflate(R.layout.item_table_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemTableHeaderBinding {
            // A missing ID throws NullPointerException that names the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // name_text and unit_text fill the two fields in order. A non-LinearLayout root throws
            // ClassCastException.
            return ItemTableHeaderBinding(root as LinearLayout, need(R.id.name_text), need(R.id.unit_text))
        }
    }
}
