/*
 * Binds the baro-unit layout's four corner texts and its confirm button into one holder, built by
 * bind from either inflate overload.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_baro_unit: two unit pairs and the confirm button. */
class ActivityBaroUnitBinding(
    val root: ConstraintLayout,
    val tvTopLeft: TextView,
    val tvTopRight: TextView,
    val tvBottomLeft: TextView,
    val tvBottomRight: TextView,
    val btnConfirm: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBaroUnitBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityBaroUnitBinding {
            // Giving the parent while keeping attachToRoot false lets the root get layout params
            // from that parent. The root is added only when asked and when a parent exists.
            val root = inflater.inflate(R.layout.activity_baro_unit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityBaroUnitBinding {
            // A lookup that returns null throws NullPointerException with the id's resource name.
            // A layout edit that drops one of these ids therefore fails here rather than later.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            need<View>(R.id.title_bar)
            return ActivityBaroUnitBinding(root as ConstraintLayout, need(R.id.tv_top_left),
                need(R.id.tv_top_right),
                need(R.id.tv_bottom_left),
                need(R.id.tv_bottom_right),
                need(R.id.btn_confirm))
        }
    }
}
