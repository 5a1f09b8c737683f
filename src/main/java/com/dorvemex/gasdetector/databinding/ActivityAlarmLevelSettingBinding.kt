/*
 * Binds the alarm-level layout's title bar, the two threshold rows and their texts into one
 * holder. inflate(inflater) is the three-argument overload called with no parent. Both overloads
 * hand the new root to bind, which requires every listed id and a ConstraintLayout root.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_alarm_level_setting: the low and high alarm thresholds. */
class ActivityAlarmLevelSettingBinding(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val clLowAlarm: ConstraintLayout,
    val tvLowAlarm: TextView,
    val clHighAlarm: ConstraintLayout,
    val tvHighAlarm: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAlarmLevelSettingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAlarmLevelSettingBinding {
            val root = inflater.inflate(R.layout.activity_alarm_level_setting, parent, false)
            // If attachToParent is true but parent is null, the safe call skips the add and the
            // view comes back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityAlarmLevelSettingBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right, so the root cast runs first. A root of
            // another class fails with ClassCastException before any lookup, and title_bar is then
            // wrapped through IncludeTitleBarBinding.bind.
            return ActivityAlarmLevelSettingBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need<View>(R.id.title_bar)),
                need(R.id.cl_low_alarm),
                need(R.id.tv_low_alarm),
                need(R.id.cl_high_alarm),
                need(R.id.tv_high_alarm))
        }
    }
}
