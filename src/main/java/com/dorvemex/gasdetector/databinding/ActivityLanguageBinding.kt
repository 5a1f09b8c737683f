/*
 * Binds the language layout's title bar wrapper and its list. The constructor is private, so bind
 * is the only way to build an instance.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.R

/** View binding of layout activity_language: the list of languages. */
class ActivityLanguageBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val rvLanguage: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityLanguageBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityLanguageBinding {
            // inflate(inflater) passes parent null and attach false, so the root is returned
            // detached. Keeping attachToRoot false means inflate returns the root itself.
            val root = inflater.inflate(R.layout.activity_language, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityLanguageBinding {
            // need throws NullPointerException with the id's resource name when title_bar or
            // rv_language is absent. The root cast runs first.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivityLanguageBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.rv_language))
        }
    }
}
