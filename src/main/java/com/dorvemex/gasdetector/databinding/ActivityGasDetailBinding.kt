/*
 * Binds the gas-detail layout's page tips view and its ViewPager2. bind also requires a title bar,
 * which it does not keep.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorvemex.gasdetector.R
import com.solretro.moduleview.page.PageTipsView

/** View binding of layout activity_gas_detail: the gas detail screen: title bar, page tips and the gas pages. */
class ActivityGasDetailBinding(
    val root: ConstraintLayout,
    val pageTipsView: com.solretro.moduleview.page.PageTipsView,
    val viewPager: ViewPager2,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGasDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityGasDetailBinding {
            // Passing false makes inflate return the inflated root. With attachToParent true and a
            // parent present, the next line adds the root.
            val root = inflater.inflate(R.layout.activity_gas_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityGasDetailBinding {
            // need throws NullPointerException naming the missing id. Otherwise it returns the
            // view typed by the slot it fills.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            need<View>(R.id.title_bar)
            return ActivityGasDetailBinding(root as ConstraintLayout, need(R.id.page_tips_view), need(R.id.view_pager))
        }
    }
}
