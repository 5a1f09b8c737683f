/*
 * Binds the edit dialog's title, text entry and two buttons from a dialog_edit tree. Instances
 * come only from bind, which either inflate overload calls. bind requires all four ids and fails
 * with NullPointerException on the first missing one.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout dialog_edit: EditDialog: title, one-line text entry and two buttons. */
class DialogEditBinding private constructor(
    val root: ConstraintLayout,
    val title: TextView,
    val etContent: EditText,
    val cancelBtn: TextView,
    val confirmBtn: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogEditBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogEditBinding {
            val root = inflater.inflate(R.layout.dialog_edit, parent, false)
            if (attachToParent) parent?.addView(root)
            // If attachToParent is true and bind then throws, the inflated view stays added to
            // parent even though no binding is returned.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogEditBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // title, cancel_btn and confirm_btn are all TextViews, so the compiler does not check
            // their order. et_content must be an EditText or the cast fails with
            // ClassCastException.
            return DialogEditBinding(root as ConstraintLayout, need(R.id.title), need(R.id.et_content), need(R.id.cancel_btn), need(R.id.confirm_btn))
        }
    }
}
