/*
 * Binds the loading dialog's root and text from a dialog_loading tree. Only content_text is kept
 * as a field, so bind's single required-id check is for that view. Both inflate overloads end in
 * bind, and the private constructor admits no other path.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout dialog_loading: LoadingDialog: a spinner and an optional text. */
class DialogLoadingBinding private constructor(
    val root: ConstraintLayout,
    val contentText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogLoadingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogLoadingBinding {
            val root = inflater.inflate(R.layout.dialog_loading, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogLoadingBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // A root of any class other than ConstraintLayout fails here with ClassCastException,
            // before content_text is looked up.
            return DialogLoadingBinding(root as ConstraintLayout, need(R.id.content_text))
        }
    }
}
