/*
 * Binds the hourly-pressure-tendency layout's tendency row and confirm button. bind also requires
 * the title bar and the drop and rise images, checking each by id and keeping none of them.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout activity_hourly_pressure_tendency: the hourly pressure tendency setting. */
class ActivityHourlyPressureTendencyBinding(
    val root: ConstraintLayout,
    val tendencyView: KeyValueView,
    val confirmButton: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityHourlyPressureTendencyBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityHourlyPressureTendencyBinding {
            // attachToRoot stays false so that bind receives the layout root. The parent, if
            // given, supplies layout params and gets the root only when attachToParent is true.
            val root = inflater.inflate(R.layout.activity_hourly_pressure_tendency, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityHourlyPressureTendencyBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // These three lookups run before the root cast. The first one that is missing throws
            // NullPointerException naming its id.
            need<View>(R.id.title_bar)
            need<ImageView>(R.id.iv_pressure_drop)
            need<ImageView>(R.id.iv_pressure_rise)
            return ActivityHourlyPressureTendencyBinding(root as ConstraintLayout, need(R.id.tendency_view),
                need(R.id.confirm_button))
        }
    }
}
