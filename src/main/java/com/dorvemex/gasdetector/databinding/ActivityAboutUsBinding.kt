/*
 * Inflates the about-us layout, or takes a root that is already inflated, and finds each required
 * view by id into a read-only holder. Both inflate overloads end in bind. The constructor is
 * private, so bind is the only way to build an instance, and a missing view stops binding with a
 * NullPointerException that names the id.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout activity_about_us: logo, version, about text, agreement links, filing line. */
class ActivityAboutUsBinding private constructor(
    val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val ivLogo: ImageView,
    val tvVersion: TextView,
    val tvAboutContent: TextView,
    val tvAgreement: TextView,
    val tvIcp: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAboutUsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityAboutUsBinding {
            // attachToRoot stays false so that inflate returns the layout root rather than the
            // parent. The parent is still passed so its layout params can be built, and the add to
            // the parent is done by hand afterwards.
            val root = inflater.inflate(R.layout.activity_about_us, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityAboutUsBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ActivityAboutUsBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.iv_logo), need(R.id.tv_version), need(R.id.tv_about_content), need(R.id.tv_agreement),
                need(R.id.tv_icp))
        }
    }
}
