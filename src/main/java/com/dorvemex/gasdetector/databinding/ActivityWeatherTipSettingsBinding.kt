/*
 * Collects the weather tip settings screen's rows, help icons and input texts from an
 * activity_weather_tip_settings tree into one object, so that screen code reads typed fields. The
 * private constructor means instances come only from bind, reached directly or through either
 * inflate overload. bind checks each of the eleven child ids in argument order and stops at the
 * first missing one with a NullPointerException naming it.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R

/**
 * View binding of layout activity_weather_tip_settings: the tip links, the alert time, pressure
 * change and altitude rows and their help icons.
 */
class ActivityWeatherTipSettingsBinding private constructor(
    val root: ConstraintLayout,
    val tipsHumid: TextView,
    val tipsPressure: TextView,
    val tvTipsDurationRain: TextView,
    val iconDurationRainHelp: TextView,
    val iconPressureHelp: ImageView,
    val tipsRainTime: TextView,
    val tvAltitude: TextView,
    val iconAltitudeHelp: ImageView,
    val fishingWeatherView: LinearLayout,
    val msgInput: TextView,
    val unitInput: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWeatherTipSettingsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityWeatherTipSettingsBinding {
            val root = inflater.inflate(R.layout.activity_weather_tip_settings, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityWeatherTipSettingsBinding {
            // Each call's T is inferred from the constructor parameter it fills, so the result is
            // cast to that parameter's type. A missing id throws NullPointerException, and a view
            // of an unfitting class fails with ClassCastException instead.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional. icon_duration_rain_help goes in as a TextView while
            // icon_pressure_help and icon_altitude_help are ImageViews. Moving an argument can
            // therefore fail at the cast, or, between two TextViews, compile and bind the wrong
            // view.
            return ActivityWeatherTipSettingsBinding(
                root as ConstraintLayout,
                need(R.id.tips_humid),
                need(R.id.tips_pressure),
                need(R.id.tv_tips_duration_rain),
                need(R.id.icon_duration_rain_help),
                need(R.id.icon_pressure_help),
                need(R.id.tips_rain_time),
                need(R.id.tv_altitude),
                need(R.id.icon_altitude_help),
                need(R.id.fishing_weather_view),
                need(R.id.msg_input),
                need(R.id.unit_input),
            )
        }
    }
}
