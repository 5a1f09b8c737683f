/*
 * Binds the data-export layout's start and end date rows and the export button. Both inflate
 * overloads pass the new root to bind.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout activity_data_export: export date range and the export button. */
class ActivityDataExportBinding(
    val root: ConstraintLayout,
    val exportStartDateItem: KeyValueView,
    val exportEndDateItem: KeyValueView,
    val exportButton: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDataExportBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDataExportBinding {
            // attachToRoot is false so the return value is the layout root, not the parent. The
            // parent still supplies layout params, and the add is done separately.
            val root = inflater.inflate(R.layout.activity_data_export, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityDataExportBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // title_bar must exist but is not kept.
            need<View>(R.id.title_bar)
            // The cast is the first argument, so a root that is not a ConstraintLayout throws
            // ClassCastException before the three kept lookups.
            return ActivityDataExportBinding(root as ConstraintLayout, need(R.id.export_start_date_item),
                need(R.id.export_end_date_item),
                need(R.id.export_button))
        }
    }
}
