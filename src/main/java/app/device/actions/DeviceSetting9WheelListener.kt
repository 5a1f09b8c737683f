package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.DeviceSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class DeviceSetting9WheelListener(
    private val activity: DeviceSettingActivity
) : WheelOneDialog.OnBtnClickListener {
    /**
     * Shows the chosen text at once, then calls writeSetting with id 9 and the item's value.
     */
    override fun onConfirm(item: SettingItemBean) {
        activity.binding.setting9View.setHint(item.showContent)
        activity.viewModel.writeSetting(9, item.value)
    }
}
