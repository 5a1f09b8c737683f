/*
 * Binds one text cell of a data row; the whole layout is a single TextView. Bind takes a nullable
 * view, throws NullPointerException on null, and casts the root, since there are no children to
 * look up.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout item_data_row_cell: one text cell of a data row. */
class ItemDataRowCellBinding private constructor(
    val root: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemDataRowCellBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemDataRowCellBinding {
            // The parent only sizes the cell; whether it is added depends on attachToParent.
            val root = inflater.inflate(R.layout.item_data_row_cell, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View?): ItemDataRowCellBinding {
            // Null is rejected explicitly because the parameter type allows it.
            if (root == null) throw NullPointerException("rootView")
            // Throws ClassCastException unless the root is a TextView.
            return ItemDataRowCellBinding(root as TextView)
        }
    }
}
