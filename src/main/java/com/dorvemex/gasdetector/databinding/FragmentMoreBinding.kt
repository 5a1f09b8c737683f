/*
 * Inflates or binds the More tab layout and hands back its title bar and setting rows as typed
 * fields. Both inflate overloads end in bind, which looks up each row by ID and throws on the
 * first one that is missing, so a binding that is returned holds every view. The constructor is
 * private, so the companion methods are the only way to create one.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.BindingHolder
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeySwitchView
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/** View binding of layout fragment_more: the More tab's setting rows. */
class FragmentMoreBinding private constructor(
    override val root: ConstraintLayout,
    val titleBar: IncludeTitleBarBinding,
    val itemTemperatureUnit: KeyValueView,
    val itemPressureUnit: KeyValueView,
    val itemAltitudeUnit: KeyValueView,
    val itemLanguage: KeyValueView,
    val itemSyncDevice: KeySwitchView,
    val itemAlarmSound: KeySwitchView,
    val itemFeedback: KeyValueView,
    val itemAboutUs: KeyValueView,
) : BindingHolder {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentMoreBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMoreBinding {
            // The parent only supplies layout params here. Attaching is left to the next line so
            // the root is added once at most.
            val root = inflater.inflate(R.layout.fragment_more, parent, false)
            // If parent is null, the safe call skips adding even when attachToParent is true, and
            // the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentMoreBinding {
            // The local lookup infers the view type from the constructor slot. A missing ID throws
            // NullPointerException with the resource name, which tells you which view is absent.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Casting the root throws ClassCastException unless it is a ConstraintLayout. The
            // title bar view goes to IncludeTitleBarBinding.bind, which checks its own five
            // children in turn.
            return FragmentMoreBinding(root as ConstraintLayout, IncludeTitleBarBinding.bind(need(R.id.title_bar)),
                need(R.id.item_temperature_unit), need(R.id.item_pressure_unit), need(R.id.item_altitude_unit),
                need(R.id.item_language), need(R.id.item_sync_device), need(R.id.item_alarm_sound),
                need(R.id.item_feedback), need(R.id.item_about_us))
        }
    }
}
