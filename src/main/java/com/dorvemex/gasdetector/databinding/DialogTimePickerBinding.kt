/*
 * Binds the time picker dialog's hour and minute TextScrollTimeView wheels from a
 * dialog_time_picker tree. bind is the only way to build it, and both inflate overloads call it. A
 * missing wheel id throws NullPointerException with its resource name, and a non-ConstraintLayout
 * root throws ClassCastException.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

/** View binding of layout dialog_time_picker: TimePickerDialog's body: hour and minute wheels. */
class DialogTimePickerBinding private constructor(
    val root: ConstraintLayout,
    val hourWheel: TextScrollTimeView,
    val minuteWheel: TextScrollTimeView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTimePickerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTimePickerBinding {
            val root = inflater.inflate(R.layout.dialog_time_picker, parent, false)
            if (attachToParent) parent?.addView(root)
            // attachToParent only affects whether addView runs. The binding is built from the same
            // inflated root either way.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogTimePickerBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Both wheels share one type, so hour_wheel must stay before minute_wheel to fill
            // hourWheel and minuteWheel. Swapping them compiles and silently exchanges the two.
            return DialogTimePickerBinding(root as ConstraintLayout, need(R.id.hour_wheel), need(R.id.minute_wheel))
        }
    }
}
