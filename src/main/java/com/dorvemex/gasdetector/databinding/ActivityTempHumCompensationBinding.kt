/*
 * Looks up the temperature and humidity compensation screen's views in an
 * activity_temp_hum_compensation tree and keeps them as typed fields. The included title bar is
 * wrapped in its own binding. Both inflate overloads go through bind, which throws
 * NullPointerException with the resource name of the first required id it cannot find.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R

/** View binding of layout activity_temp_hum_compensation: the temperature and humidity compensation list, the zone row (tips_zero) and the reset action (tips_bottom). */
class ActivityTempHumCompensationBinding(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val compensationRv: RecyclerView,
    val tipsBottom: TextView,
    val tipsZero: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTempHumCompensationBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTempHumCompensationBinding {
            val root = inflater.inflate(R.layout.activity_temp_hum_compensation, parent, false)
            // When attachToParent is true but parent is null, nothing is added and no error is
            // raised, and the bound view is still returned.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityTempHumCompensationBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // tips_top is looked up only as a presence check. bind fails if it is missing, yet no
            // field keeps it.
            need<TextView>(R.id.tips_top)
            // The constructor is public, so an instance built directly skips these checks.
            // tips_bottom and tips_zero are both TextViews, so swapping their arguments still
            // compiles and binds each field to the wrong view.
            return ActivityTempHumCompensationBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need<View>(R.id.title_bar)),
                need(R.id.compensation_rv),
                need(R.id.tips_bottom),
                need(R.id.tips_zero))
        }
    }
}
