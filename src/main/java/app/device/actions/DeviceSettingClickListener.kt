package app.device.actions

import android.view.View
import com.dorvemex.gasdetector.databinding.ActivityDeviceSettingBinding as DeviceSettingBinding
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity

/** Click listeners for the switches of [DeviceSettingActivity]. */
class DeviceSettingClickListener(
    private val activity: DeviceSettingActivity,
    private val binding: DeviceSettingBinding,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Each kind reads its own switch's current checked state and passes it to viewModel.update
     * with a fixed first argument. Switch 0 also shows or hides the CO2 alarm row before the update.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                binding.slCo2FuncSwitch.let { sw ->
                    binding.setCo2Alarm.visibility = if (sw.isSwitchChecked()) View.VISIBLE else View.GONE
                    activity.viewModel.writeSettingSwitch(4, sw.isSwitchChecked())
                }
            }
            1 -> {
                activity.viewModel.writeSettingSwitch(14, binding.slCoSound.isSwitchChecked())
            }
            2 -> {
                activity.viewModel.writeSettingSwitch(27, binding.slCo2SoundSwitch.isSwitchChecked())
            }
            else -> {
                activity.viewModel.writeSettingSwitch(38, binding.pressureSetting.isSwitchChecked())
            }
        }
    }
}
