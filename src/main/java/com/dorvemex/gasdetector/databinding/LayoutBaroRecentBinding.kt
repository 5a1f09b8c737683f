/*
 * Binds the recent-value pane of the barometer: pressure and altitude, each as a value and a unit
 * text, plus a calibration time text. Inflate builds the layout and bind resolves all five texts
 * under a LinearLayout root. The constructor is public too.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvemex.gasdetector.R

/** View binding of layout layout_baro_recent: the recent pressure and altitude pane. */
class LayoutBaroRecentBinding(
    val root: LinearLayout,
    val tvPressure: TextView,
    val tvPressureUnit: TextView,
    val tvAltitude: TextView,
    val tvAltitudeUnit: TextView,
    val tvCalibrationTime: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutBaroRecentBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutBaroRecentBinding {
            // The parent only sizes the root; attaching depends on attachToParent.
            val root = inflater.inflate(R.layout.layout_baro_recent, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LayoutBaroRecentBinding {
            // Each lookup throws NullPointerException with the resource name when the ID is
            // missing.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The five texts are resolved in constructor order: the pressure pair, the altitude
            // pair, then tv_calibration_time. A non-LinearLayout root throws ClassCastException.
            return LayoutBaroRecentBinding(root as LinearLayout, need(R.id.tv_pressure), need(R.id.tv_pressure_unit), need(R.id.tv_altitude), need(R.id.tv_altitude_unit), need(R.id.tv_calibration_time))
        }
    }
}
