/*
 * Binds one language row: a title and a check-mark image under a ConstraintLayout. It can only be
 * built through inflate or bind, and bind resolves both children by ID, failing on the first one
 * that is missing.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout language_item: one language with its check mark. */
class LanguageItemBinding private constructor(
    val root: ConstraintLayout,
    val ivCheck: ImageView,
    val tvTitle: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LanguageItemBinding {
            // The parent gives layout params only; the next line adds the root when asked.
            val root = inflater.inflate(R.layout.language_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LanguageItemBinding {
            // A missing ID throws NullPointerException naming the resource.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // iv_check fills ivCheck and tv_title fills tvTitle. A non-ConstraintLayout root
            // throws ClassCastException.
            return LanguageItemBinding(root as ConstraintLayout, need(R.id.iv_check), need(R.id.tv_title))
        }
    }
}
