/*
 * Binds the picker dialogs' header title, cancel and confirm texts. Because bind searches the
 * whole subtree under the view it is given, it also works on a larger view that contains this
 * header. The private constructor makes bind the only path, reached directly or through either
 * inflate overload.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout dialog_title_bar: the picker dialogs' header (title, cancel, confirm), included in each picker layout and bound from the dialog's root. */
class DialogTitleBarBinding private constructor(
    val root: View,
    val title: TextView,
    val cancelBtn: TextView,
    val confirmBtn: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTitleBarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTitleBarBinding {
            val root = inflater.inflate(R.layout.dialog_title_bar, parent, false)
            if (attachToParent) parent?.addView(root)
            // The header's layout root is not checked for any class, so bind cannot fail on the
            // root's type.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogTitleBarBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // root is stored as given, with no cast. The three TextViews share a type, so their
            // order against title, cancelBtn and confirmBtn is not checked by the compiler.
            return DialogTitleBarBinding(root, need(R.id.title), need(R.id.cancel_btn), need(R.id.confirm_btn))
        }
    }
}
