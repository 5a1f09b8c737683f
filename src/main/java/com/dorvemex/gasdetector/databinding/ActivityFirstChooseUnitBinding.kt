/*
 * Binds the first-choose-unit layout's title bar wrapper, the ppm and ppb option texts, the
 * agreement checkbox and its text, and the Next button. Because the constructor is private,
 * instances come only from bind, reached directly or through either inflate overload.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_first_choose_unit: unit options, agreement and Next. */
class ActivityFirstChooseUnitBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val itemPpm: TextView,
    val itemPpb: TextView,
    val checkboxAgreeTheAgreement: CheckBox,
    val agreementProtocol: TextView,
    val btnNext: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFirstChooseUnitBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFirstChooseUnitBinding {
            // attachToRoot is false so that the inflated root, not the parent, reaches bind. With
            // parent null, as from inflate(inflater), no add happens.
            val root = inflater.inflate(R.layout.activity_first_choose_unit, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityFirstChooseUnitBinding {
            // need throws NullPointerException with the id's resource name when the layout lacks
            // the view. T is inferred from each constructor slot.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivityFirstChooseUnitBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.item_ppm), need(R.id.item_ppb), need(R.id.checkbox_agree_the_agreement),
                need(R.id.agreement_protocol), need(R.id.btn_next))
        }
    }
}
