/*
 * Binds the single-wheel dialog's one TextScrollTimeView from a dialog_wheel_one tree. Both
 * inflate overloads end in bind, which throws NullPointerException if the wheel id is missing and
 * ClassCastException if the root is not a ConstraintLayout. The private constructor admits no
 * other path.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

/** View binding of layout dialog_wheel_one: WheelOneDialog's body: one wheel. */
class DialogWheelOneBinding private constructor(
    val root: ConstraintLayout,
    val wheel: TextScrollTimeView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogWheelOneBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWheelOneBinding {
            val root = inflater.inflate(R.layout.dialog_wheel_one, parent, false)
            if (attachToParent) parent?.addView(root)
            // With attachToParent true and a null parent, the safe call skips addView and the
            // bound view is returned unattached.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogWheelOneBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The view found under the wheel id must be a TextScrollTimeView, or the cast fails
            // with ClassCastException.
            return DialogWheelOneBinding(root as ConstraintLayout, need(R.id.wheel))
        }
    }
}
