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
        activity.binding.tvTipsDurationRain.text = "$valueStr${activity.hourSuffix}"

        // The pressure is read back from its hint without unitSuffix and prefix, so both settings are saved
        // together.
        val unitValue =
            activity.binding.iconDurationRainHelp.hint.toString().replace(activity.unitSuffix, "").replace(activity.prefix, "")
        activity.viewModel.saveWeatherAlertSettings(item.showContent, unitValue)
    }
}
