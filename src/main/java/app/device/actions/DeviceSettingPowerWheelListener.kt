package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class DeviceSettingPowerWheelListener(
    private val activity: DeviceSettingActivity
) : WheelOneDialog.OnBtnClickListener {
    /**
     * Shows the chosen text at once, then calls writeSettingByte with id 13 and the item's value.
     */
    override fun onConfirm(item: SettingItemBean) {
        activity.binding.selectDeviceSetting.hint = item.showContent
        activity.viewModel.writeSettingByte(13, item.value)
    }
}
