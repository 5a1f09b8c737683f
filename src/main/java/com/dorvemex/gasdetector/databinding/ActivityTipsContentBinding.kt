/*
 * Finds the help page's title and body TextViews in an activity_tips_content tree and returns them
 * with the root. Both inflate overloads delegate to bind, which throws NullPointerException if
 * either id is absent and ClassCastException if the root is not a ConstraintLayout.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_tips_content: the help text page. */
class ActivityTipsContentBinding(
    val root: ConstraintLayout,
    val tvTipsTitle: TextView,
    val tvContent: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTipsContentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityTipsContentBinding {
            val root = inflater.inflate(R.layout.activity_tips_content, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityTipsContentBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Both children are TextViews, so the compiler does not check their order.
            // tv_tips_title must come first to fill tvTipsTitle, and tv_content second to fill
            // tvContent.
            return ActivityTipsContentBinding(root as ConstraintLayout, need(R.id.tv_tips_title),
                need(R.id.tv_content))
        }
    }
}
