/*
 * Binds one UV index level: a level text, its explanation, and a plain view used as the colour
 * swatch. The constructor is private, and bind resolves the three children under a
 * ConstraintLayout root, throwing on the first missing ID.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/** View binding of layout item_uvi_level: one UV index level with its colour and explanation. */
class ItemUviLevelBinding private constructor(
    val root: ConstraintLayout,
    val tvLevel: TextView,
    val tvLevelExplain: TextView,
    val viewColor: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemUviLevelBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemUviLevelBinding {
            // The parent only produces layout params; attachToParent on the next line decides
            // whether the root is added.
            val root = inflater.inflate(R.layout.item_uvi_level, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemUviLevelBinding {
            // Throws NullPointerException with the resource name when an ID is absent.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // viewColor is typed as plain View, so view_color can be any view type. The root cast
            // throws unless it is a ConstraintLayout.
            return ItemUviLevelBinding(root as ConstraintLayout, need(R.id.tv_level), need(R.id.tv_level_explain), need(R.id.view_color))
        }
    }
}
