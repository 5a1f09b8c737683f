/*
 * Binds a data table row whose root is itself a RecyclerView and which has no child fields. Bind
 * accepts a nullable view and rejects null explicitly, so a null root fails with a plain
 * "rootView" message instead of a lookup error.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R

/** View binding of layout item_data_row: one row of the data table, a list of cells. */
class ItemDataRowBinding private constructor(
    val root: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemDataRowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDataRowBinding {
            // The parent gives layout params only; the next line attaches the root when requested.
            val root = inflater.inflate(R.layout.item_data_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View?): ItemDataRowBinding {
            // An explicit null check is needed because the parameter is nullable, unlike the
            // bindings that use findViewById.
            if (root == null) throw NullPointerException("rootView")
            // Throws ClassCastException if the inflated root is not a RecyclerView.
            return ItemDataRowBinding(root as RecyclerView)
        }
    }
}
