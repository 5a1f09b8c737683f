/*
 * Binds the date picker dialog's three TextScrollTimeView wheels from a dialog_date_picker tree.
 * The private constructor makes bind the only path, reached directly or through either inflate
 * overload. bind throws NullPointerException naming a missing wheel id, or ClassCastException if
 * the root is not a ConstraintLayout.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

/** View binding of layout dialog_date_picker: DatePickerDialog's body: year, month and day wheels. */
class DialogDatePickerBinding private constructor(
    val root: ConstraintLayout,
    val yearWheel: TextScrollTimeView,
    val monthWheel: TextScrollTimeView,
    val dayWheel: TextScrollTimeView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogDatePickerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogDatePickerBinding {
            val root = inflater.inflate(R.layout.dialog_date_picker, parent, false)
            if (attachToParent) parent?.addView(root)
            // The result of bind is returned whether or not the view was attached, so a failed
            // lookup throws after the view may already be in parent.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogDatePickerBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // All three wheels have the same type, so only argument order ties them to their
            // fields: year_wheel to yearWheel, month_wheel to monthWheel, and day_wheel to
            // dayWheel.
            return DialogDatePickerBinding(root as ConstraintLayout, need(R.id.year_wheel), need(R.id.month_wheel), need(R.id.day_wheel))
        }
    }
}
