/*
 * Binds the tip dialog's title, message, two buttons and the divider between the buttons from a
 * dialog_tip tree. Instances come only through bind, which either inflate overload calls, and all
 * five child ids are required.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout dialog_tip: TipDialog: title, message and two buttons. */
class DialogTipBinding private constructor(
    val root: ConstraintLayout,
    val title: TextView,
    val content: TextView,
    val leftBtn: TextView,
    val rightBtn: TextView,
    val divider: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogTipBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogTipBinding {
            // The parent, when given, lends layout parameters only. Attaching is left to the next
            // line.
            val root = inflater.inflate(R.layout.dialog_tip, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogTipBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // divider is typed as plain View, so any view class with that id is accepted. The four
            // TextViews share one type, so their order is checked only by position.
            return DialogTipBinding(root as ConstraintLayout, need(R.id.title), need(R.id.content), need(R.id.left_btn), need(R.id.right_btn), need(R.id.divider))
        }
    }
}
