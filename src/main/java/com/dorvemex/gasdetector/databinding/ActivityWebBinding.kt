/*
 * Binds the web page screen's title bar and WebView from an activity_web tree. bind is the only
 * way to get an instance, and either inflate overload leads to it. A missing id throws
 * NullPointerException and a non-ConstraintLayout root throws ClassCastException.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_web: the title bar and the page's WebView. */
class ActivityWebBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val webView: WebView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWebBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWebBinding {
            // attachToParent is handed to addView below rather than to the inflater, so the
            // returned root is always the inflated layout itself.
            val root = inflater.inflate(R.layout.activity_web, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityWebBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are evaluated left to right. title_bar is looked up and handed to
            // IncludeTitleBarBinding.bind before web_view is checked, so a missing title_bar is
            // reported first.
            return ActivityWebBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.web_view))
        }
    }
}
