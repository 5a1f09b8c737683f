/*
 * Binds the top bar shared by several screens: a container with left and right icons, a title and
 * a subtitle. FragmentMoreBinding builds one by calling bind on its included title_bar view, so
 * the bar's children are checked as part of that parent's binding.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout include_title_bar: the screens' shared top bar. */
class IncludeTitleBarBinding private constructor(
    val root: View,
    val topBarContainer: ConstraintLayout,
    val ivLeft: ImageView,
    val tvTitle: TextView,
    val tvSubtitle: TextView,
    val ivRight: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): IncludeTitleBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IncludeTitleBarBinding {
            // The parent only provides layout params; the root is added on the next line, and only
            // if attachToParent is true.
            val root = inflater.inflate(R.layout.include_title_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): IncludeTitleBarBinding {
            // A missing ID throws NullPointerException naming the resource, and that also stops
            // any outer binding that includes this bar.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root is kept as a plain View with no cast, so an included view of any type
            // binds. The ConstraintLayout container is looked up separately as top_bar_container.
            return IncludeTitleBarBinding(root, need(R.id.top_bar_container), need(R.id.iv_left), need(R.id.tv_title),
                need(R.id.tv_subtitle), need(R.id.iv_right))
        }
    }
}
