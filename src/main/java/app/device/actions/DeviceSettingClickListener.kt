package app.device.actions

import android.view.View
import app.databinding.DeviceSettingBinding
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity

/** Click listeners for the switches of [DeviceSettingActivity]. */
class DeviceSettingClickListener(
    private val activity: DeviceSettingActivity,
    private val binding: DeviceSettingBinding,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * Each kind reads its own switch's current checked state and passes it to viewModel.update
     * with a fixed first argument. Switch 1 also calls setOptionsVisible before the update.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                binding.keySwitch1.let { sw ->
                    activity.setOptionsVisible(sw.isSwitchChecked)
                    activity.viewModel.update(4, sw.isSwitchChecked)
                }
            }
            1 -> {
                activity.viewModel.update(14, binding.keySwitch2.isSwitchChecked)
            }
            2 -> {
                activity.viewModel.update(27, binding.keySwitch3.isSwitchChecked)
            }
            else -> {
                activity.viewModel.update(38, binding.keySwitch4.isSwitchChecked)
            }
        }
    }
}
