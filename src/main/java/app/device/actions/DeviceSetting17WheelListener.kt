package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class DeviceSetting17WheelListener(
    private val activity: DeviceSettingActivity
) : WheelOneDialog.OnBtnClickListener {
    /**
     * Shows the chosen text at once, then calls writeSettingByte with id 17 and the item's value.
     */
    override fun onConfirm(item: SettingItemBean) {
        activity.binding.contrastSetting.hint = item.showContent
        activity.viewModel.writeSettingByte(17, item.value)
    }
}
