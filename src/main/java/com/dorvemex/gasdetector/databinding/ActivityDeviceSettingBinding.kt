/*
 * Binds the device-settings layout's seventeen rows and one label into a holder. Its private
 * constructor leaves bind as the only source of instances. inflate(inflater) uses no parent, while
 * the three-argument overload may add the root to one, and both hand the root to bind. Every row
 * is required, so a layout that omits any of them cannot be bound.
 */
package com.dorvemex.gasdetector.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.widget.KeySwitchView
import com.dorvemex.gasdetector.ui.widget.KeyValueView

/**
 * View binding of layout activity_device_setting: the device settings rows (wheel rows, switch rows,
 * navigation rows) and the website label.
 */
class ActivityDeviceSettingBinding private constructor(
    val root: ConstraintLayout,
    val selectDeviceSetting: KeyValueView,
    val contrastSetting: KeyValueView,
    val powerOffButton: KeyValueView,
    val offlineRecordInterval: KeyValueView,
    val slCoSound: KeySwitchView,
    val setCoSoundAlarm: KeyValueView,
    val slCo2FuncSwitch: KeySwitchView,
    val slCo2SoundSwitch: KeySwitchView,
    val setCo2Alarm: KeyValueView,
    val co2IntervalSetting: KeyValueView,
    val pressureSetting: KeySwitchView,
    val slTempHumSettingView: KeyValueView,
    val hourlyPressureTendencyView: KeyValueView,
    val weatherAlertSetting: KeyValueView,
    val altitudeSettingLayout: KeyValueView,
    val seeAllDataView: KeyValueView,
    val restoreFactory: KeyValueView,
    val htLabel: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityDeviceSettingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityDeviceSettingBinding {
            // Inflating with attachToRoot false keeps the returned view as the layout root.
            // Attaching to a parent, when asked and possible, is a separate step.
            val root = inflater.inflate(R.layout.activity_device_setting, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityDeviceSettingBinding {
            // need finds the view by id and throws NullPointerException with the resource name
            // when it is absent. T follows the parameter each call fills.
            fun <T : View> need(id: Int): T = root.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // No title bar is looked up here. Arguments are positional, so a new row must be added
            // to the constructor and to this call at the same place.
            return ActivityDeviceSettingBinding(
                root as ConstraintLayout,
                need(R.id.select_device_setting),
                need(R.id.contrast_setting),
                need(R.id.power_off_button),
                need(R.id.offline_record_interval),
                need(R.id.sl_co_sound),
                need(R.id.set_co_sound_alarm),
                need(R.id.sl_co2_func_switch),
                need(R.id.sl_co2_sound_switch),
                need(R.id.set_co2_alarm),
                need(R.id.co2_interval_setting),
                need(R.id.pressure_setting),
                need(R.id.sl_temp_hum_setting_view),
                need(R.id.hourly_pressure_tendency_view),
                need(R.id.weather_alert_setting),
                need(R.id.altitude_setting_layout),
                need(R.id.see_all_data_view),
                need(R.id.restore_factory),
                need(R.id.ht_label),
            )
        }
    }
}
