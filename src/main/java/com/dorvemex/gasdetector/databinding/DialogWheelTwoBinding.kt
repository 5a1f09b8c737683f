/*
 * Binds the two-wheel dialog's two TextScrollTimeView wheels from a dialog_wheel_two tree. bind is
 * the only way to build it, and either inflate overload reaches it. A missing id ends bind with a
 * NullPointerException naming that id.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.TextScrollTimeView

/** View binding of layout dialog_wheel_two: WheelTwoDialog's body: two wheels side by side. */
class DialogWheelTwoBinding private constructor(
    val root: ConstraintLayout,
    val firstWheel: TextScrollTimeView,
    val secondWheel: TextScrollTimeView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogWheelTwoBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogWheelTwoBinding {
            // The view is inflated against parent for layout parameters but not attached by the
            // inflater. The next line attaches it when asked.
            val root = inflater.inflate(R.layout.dialog_wheel_two, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogWheelTwoBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Both wheels have the same type, so first_wheel must come before second_wheel.
            // Swapping them compiles and exchanges firstWheel and secondWheel.
            return DialogWheelTwoBinding(root as ConstraintLayout, need(R.id.first_wheel), need(R.id.second_wheel))
        }
    }
}
