/*
 * Keeps the main screen's root, tab content container and bottom navigation as typed fields found
 * once in an activity_main tree. Both inflate overloads end in bind, and the constructor is
 * private, so every instance has passed bind's checks: a missing id throws NullPointerException,
 * and a root that is not a ConstraintLayout throws ClassCastException.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.dorvemex.gasdetector.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** View binding of layout activity_main: the tab content and the bottom navigation. */
class ActivityMainBinding private constructor(
    val root: ConstraintLayout,
    val clRoot: ConstraintLayout,
    val contentView: FragmentContainerView,
    val bottomNavigation: BottomNavigationView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityMainBinding {
            // The inflater never attaches the view itself. A non-null parent only supplies layout
            // parameters, and the next line does any attaching.
            val root = inflater.inflate(R.layout.activity_main, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityMainBinding {
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // root is passed twice, so root and clRoot always refer to the same ConstraintLayout.
            return ActivityMainBinding(root as ConstraintLayout, root, need(R.id.contentView), need(R.id.bottom_navigation))
        }
    }
}
