package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout layout_uv: the UV index card. */
class LayoutUvBinding(
    val root: ConstraintLayout,
    val iconImage: ImageView,
    val iconLayout: LinearLayout,
    val nameText: TextView,
    val unitText: TextView,
    val valueText: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutUvBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutUvBinding {
            val root = inflater.inflate(R.layout.layout_uv, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutUvBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            need<View>(R.id.tv_uvi_level)
            return LayoutUvBinding(root as ConstraintLayout, need(R.id.iv_uvi_icon), need(R.id.ll_uvi_icon), need(R.id.tv_gas_name), need(R.id.tv_unit), need(R.id.tv_value))
        }
    }
}
