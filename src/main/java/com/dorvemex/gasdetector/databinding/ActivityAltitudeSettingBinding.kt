/*
 * Binds the altitude-setting layout's icon, the two mode texts, the two tip lines and the value
 * container into one holder. bind is reached from either inflate overload. The title bar must
 * exist but is not stored.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_altitude_setting: standard mode (left_text) or altitude mode (value: icon, right_text, altitude_tips_top, altitude_tips_bottom). */
class ActivityAltitudeSettingBinding(
    val root: ConstraintLayout,
    val icon: ImageView,
    val leftText: TextView,
    val rightText: TextView,
    val altitudeTipsBottom: TextView,
    val altitudeTipsTop: TextView,
    val value: ConstraintLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAltitudeSettingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAltitudeSettingBinding {
            val root = inflater.inflate(R.layout.activity_altitude_setting, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityAltitudeSettingBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // title_bar only has to be present. Binding throws if it is absent, and nothing from
            // the lookup is kept.
            need<View>(R.id.title_bar)
            // Arguments fill the constructor by position. The lookups must therefore stay in the
            // order of the matching properties: icon, left_text, right_text, altitude_tips_bottom,
            // altitude_tips_top, value.
            return ActivityAltitudeSettingBinding(root as ConstraintLayout, need(R.id.icon),
                need(R.id.left_text),
                need(R.id.right_text),
                need(R.id.altitude_tips_bottom),
                need(R.id.altitude_tips_top),
                need(R.id.value))
        }
    }
}
