/*
 * Binds a settings row made of a key text and a Material switch. Inflate builds the row and bind
 * resolves both views. The public constructor also allows building from views the caller already
 * holds.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.google.android.material.switchmaterial.SwitchMaterial

/** View binding of layout item_key_switch: a settings row with key and switch. */
class ItemKeySwitchBinding(
    val root: ConstraintLayout,
    val switchView: SwitchMaterial,
    val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemKeySwitchBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemKeySwitchBinding {
            // The parent only sizes the row; attaching is decided by the next line.
            val root = inflater.inflate(R.layout.item_key_switch, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemKeySwitchBinding {
            // Throws NullPointerException with the resource name if an ID is absent.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The title field is read from tv_key and switchView from switch_view. The root must
            // be a ConstraintLayout, or the cast throws.
            return ItemKeySwitchBinding(root as ConstraintLayout, need(R.id.switch_view), need(R.id.tv_key))
        }
    }
}
