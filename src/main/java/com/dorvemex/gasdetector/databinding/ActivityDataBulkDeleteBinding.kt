/*
 * Binds the bulk-delete layout's start and end date and time rows and its delete button. bind also
 * requires the title bar, the two time containers and their labels. It checks those five and then
 * discards them, so the layout must keep all ten ids.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout activity_data_bulk_delete: bulk delete time range. */
class ActivityDataBulkDeleteBinding(
    val root: ConstraintLayout,
    val startDateItem: KeyValueView,
    val startTimeItem: KeyValueView,
    val endDateItem: KeyValueView,
    val endTimeItem: KeyValueView,
    val deleteButton: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDataBulkDeleteBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDataBulkDeleteBinding {
            // inflate(inflater) arrives here with parent null and attach false, so the new root
            // comes back detached.
            val root = inflater.inflate(R.layout.activity_data_bulk_delete, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityDataBulkDeleteBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // These five lookups run before the root cast and before any kept view, so a missing
            // label or container fails binding first.
            need<View>(R.id.title_bar)
            need<LinearLayoutCompat>(R.id.ll_start_time)
            need<TextView>(R.id.tv_start_label)
            need<LinearLayoutCompat>(R.id.ll_end_time)
            need<TextView>(R.id.tv_end_label)
            return ActivityDataBulkDeleteBinding(root as ConstraintLayout, need(R.id.start_date_item),
                need(R.id.start_time_item),
                need(R.id.end_date_item),
                need(R.id.end_time_item),
                need(R.id.delete_button))
        }
    }
}
