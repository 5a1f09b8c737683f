/*
 * Binds the dashboard tab from a feature_fragment tree: the title bar wrapped in its own binding,
 * a PageTipsView and a ViewPager2. root overrides BindingHolder's root, so code holding this as a
 * BindingHolder gets the same ConstraintLayout. The constructor is public, so an instance built
 * directly skips bind's lookups and checks.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import bindings.BindingHolder
import com.dorvemex.gasdetector.R
import com.solretro.moduleview.page.PageTipsView

/** View binding of layout feature_fragment: the dashboard tab: title bar, page tips and one page per device. */
class FeatureFragmentBinding(
    override val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val indicator: com.solretro.moduleview.page.PageTipsView,
    val pager: ViewPager2,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FeatureFragmentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeatureFragmentBinding {
            val root = inflater.inflate(R.layout.feature_fragment, parent, false)
            if (attachToParent) parent?.addView(root)
            // If bind throws, the view may already have been added to parent when attachToParent
            // was true.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FeatureFragmentBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Field names differ from the ids: page_tips_view fills indicator and view_pager fills
            // pager. Renaming either id means changing it here.
            return FeatureFragmentBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)), need(R.id.page_tips_view), need(R.id.view_pager))
        }
    }
}
