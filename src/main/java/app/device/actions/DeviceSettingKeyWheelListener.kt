package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class DeviceSettingKeyWheelListener(
    private val activity: DeviceSettingActivity
) : WheelOneDialog.OnBtnClickListener {
    /**
     * Shows the chosen text at once, then calls writeSettingByte with id 3 and the item's value.
     */
    override fun onConfirm(item: SettingItemBean) {
        activity.binding.co2IntervalSetting.hint = item.showContent
        activity.viewModel.writeSettingByte(3, item.value)
    }
}
