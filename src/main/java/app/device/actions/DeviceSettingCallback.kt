/*
 * Applies observed settings values to DeviceSettingActivity, with one instance per mode and arg
 * cast to the type that mode expects. Mode 0 passes a Device to the detail view model. Modes 1 to
 * 3 show or hide rows from a string or from gas-type and feature lists. Modes 4 to 8 copy text
 * into row hints. Modes 9 onward set switch states, and mode 10 also toggles the CO2 options.
 */
package app.device.actions

import android.view.View
import feature.SettingFeature as GasFeature
import app.gas.GasType
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.libdatabase.entity.Device

class DeviceSettingCallback(
    private val activity: DeviceSettingActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> activity.detailViewModel.loadDetail(arg as Device)
            // A null or empty string hides the label; any other text shows it.
            1 -> activity.binding.htLabel.setVisibility(if ((arg as String?).isNullOrEmpty()) View.GONE else View.VISIBLE)
            2 -> (arg as List<*>).let { gasTypes ->
                if (gasTypes.contains(GasType.CO2)) {
                    activity.binding.setCo2Alarm.setVisibility(View.VISIBLE)
                    activity.binding.co2IntervalSetting.setVisibility(View.VISIBLE)
                } else {
                    activity.binding.setCo2Alarm.setVisibility(View.GONE)
                    activity.binding.co2IntervalSetting.setVisibility(View.GONE)
                }

                if (gasTypes.contains(GasType.BAROMETRIC_PRESSURE)) {
                    activity.binding.hourlyPressureTendencyView.setVisibility(View.VISIBLE)
                    activity.binding.weatherAlertSetting.setVisibility(View.VISIBLE)
                    // The hint is set only once a pressure unit is known: unit 0 picks one string
                    // and any other unit picks the other. With no unit yet, the earlier hint
                    // stays.
                    val unit = activity.viewModel.pressureUnit.value as Int?
                    if (unit != null) {
                        val hintRes = if (unit == 0) 2131886297 else 2131886415
                        activity.binding.hourlyPressureTendencyView.hint = activity.getString(hintRes)
                    }
                } else {
                    activity.binding.hourlyPressureTendencyView.setVisibility(View.GONE)
                    activity.binding.weatherAlertSetting.setVisibility(View.GONE)
                }
            }
            3 -> {
                // Only the LIGHTNESS feature decides whether the selectDeviceSetting row is shown.
                val isLightness = (arg as List<*>).contains(GasFeature.LIGHTNESS)
                activity.binding.selectDeviceSetting.setVisibility(if (isLightness) View.VISIBLE else View.GONE)
            }
            4 -> activity.binding.selectDeviceSetting.hint = arg as String
            5 -> activity.binding.contrastSetting.hint = arg as String
            6 -> activity.binding.powerOffButton.hint = arg as String
            7 -> activity.binding.offlineRecordInterval.hint = arg as String
            8 -> activity.binding.co2IntervalSetting.hint = arg as String
            9 -> activity.binding.slCoSound.setSwitchChecked(arg as Boolean)
            10 -> (arg as Boolean).let { checked ->
                activity.binding.slCo2FuncSwitch.setSwitchChecked(checked)
                activity.setOptionsVisible(checked)
            }
            11 -> activity.binding.slCo2SoundSwitch.setSwitchChecked(arg as Boolean)
            else -> activity.binding.pressureSetting.setSwitchChecked(arg as Boolean)
        }
    }
}
