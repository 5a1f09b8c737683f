package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

/**
 * Item listener: picker dropdown confirm.
 */
class WheelOneConfirmListener(
    private val activity: WeatherTipSettingsActivity
) : WheelOneDialog.OnBtnClickListener {

    override fun onConfirm(item: SettingItemBean) {
        val valueStr = item.showContent
        activity.binding.hourView.hint = "$valueStr${activity.hourSuffix}"

        // The unit is read back from its hint without unitSuffix, so both settings are saved
        // together.
        val unitValue =
            activity.binding.unitView.hint.toString().replace(activity.unitSuffix, "")
        activity.viewModel.saveSettings(item.showContent, unitValue)
    }
}
