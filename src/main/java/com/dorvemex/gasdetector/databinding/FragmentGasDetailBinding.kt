/*
 * Binds one gas page of the gas detail screen from a fragment_gas_detail tree: name and full-name
 * texts, an info button, a status frame and image, value, SPF, tips and explanation texts, a range
 * indicator and a list. root overrides BindingHolder's root. The public constructor skips bind's
 * checks, while both inflate overloads go through bind.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bindings.BindingHolder
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.RangeIndicatorView

/** View binding of layout fragment_gas_detail: one gas page of the gas detail screen. */
class FragmentGasDetailBinding(
    override val root: LinearLayout,
    val gasNameText: TextView,
    val infoButton: TextView,
    val fullNameText: TextView,
    val statusContainer: FrameLayout,
    val statusImage: ImageView,
    val valueText: TextView,
    val spfText: TextView,
    val tipsText: TextView,
    val rangeIndicator: RangeIndicatorView,
    val explainText: TextView,
    val recyclerView: RecyclerView,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGasDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGasDetailBinding {
            val root = inflater.inflate(R.layout.fragment_gas_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentGasDetailBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Field names differ from ids, for example tv_gas_name fills gasNameText, tv_info
            // fills infoButton and fl_status fills statusContainer. The six TextViews share one
            // type, so only their position ties each to its field. The root must be a LinearLayout
            // or the cast throws ClassCastException.
            return FragmentGasDetailBinding(root as LinearLayout, need(R.id.tv_gas_name), need(R.id.tv_info), need(R.id.tv_full_name), need(R.id.fl_status), need(R.id.iv_status), need(R.id.tv_value), need(R.id.tv_spf), need(R.id.tv_tips), need(R.id.range_indicator), need(R.id.tv_explain), need(R.id.recycler_view))
        }
    }
}
