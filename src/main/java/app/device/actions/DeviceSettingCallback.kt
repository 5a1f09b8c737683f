package app.device.actions

import android.view.View
import app.gas.GasFeature
import app.gas.GasType
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.libdatabase.entity.Device

/**
 * mode chooses the view to update. arg must be a Device for 0, a String for 1 and 4–8, a list for
 * 2–3, and a Boolean for 9 and above.
 */
class DeviceSettingCallback(
    private val activity: DeviceSettingActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> activity.deviceViewModel.observerDevice(arg as Device)
            // A null or empty string hides the tip view.
            1 -> activity.binding.tipView.setVisibility(if ((arg as String?).isNullOrEmpty()) View.GONE else View.VISIBLE)
            // Each gas type shows or hides its pair of views together.
            2 -> (arg as List<*>).let { gasTypes ->
                if (gasTypes.contains(GasType.CO2)) {
                    activity.binding.co2View.setVisibility(View.VISIBLE)
                    activity.binding.co2ItemView.setVisibility(View.VISIBLE)
                } else {
                    activity.binding.co2View.setVisibility(View.GONE)
                    activity.binding.co2ItemView.setVisibility(View.GONE)
                }

                if (gasTypes.contains(GasType.BAROMETRIC_PRESSURE)) {
                    activity.binding.pressureView.setVisibility(View.VISIBLE)
                    activity.binding.pressureItemView.setVisibility(View.VISIBLE)
                    // The hint is set only once a unit exists. Unit 0 picks one string and every
                    // other value picks the other.
                    val unit = activity.viewModel.pressureUnit.value as Int?
                    if (unit != null) {
                        val hintRes = if (unit == 0) 2131886297 else 2131886415
                        activity.binding.pressureUnitView.setHint(activity.getString(hintRes))
                    }
                } else {
                    activity.binding.pressureView.setVisibility(View.GONE)
                    activity.binding.pressureItemView.setVisibility(View.GONE)
                }
            }
            3 -> {
                val isLightness = (arg as List<*>).contains(GasFeature.LIGHTNESS)
                activity.binding.lightnessView.setVisibility(if (isLightness) View.VISIBLE else View.GONE)
            }
            4 -> activity.binding.lightnessView.setHint(arg as String)
            5 -> activity.binding.setting17View.setHint(arg as String)
            6 -> activity.binding.setting18View.setHint(arg as String)
            7 -> activity.binding.setting9View.setHint(arg as String)
            8 -> activity.binding.keyView.setHint(arg as String)
            9 -> activity.binding.firstSwitchView.setSwitchChecked(arg as Boolean)
            10 -> (arg as Boolean).let { checked ->
                activity.binding.optionsSwitchView.setSwitchChecked(checked)
                // The options area always follows the switch state.
                activity.setOptionsVisible(checked)
            }
            11 -> activity.binding.secondSwitchView.setSwitchChecked(arg as Boolean)
            else -> activity.binding.thirdSwitchView.setSwitchChecked(arg as Boolean)
        }
    }
}
