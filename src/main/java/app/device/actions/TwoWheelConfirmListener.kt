/*
 * On confirming the two-wheel picker, joins both selections and shows them as a hint. It saves
 * them together with the rain duration, which is read back from the screen without its hour
 * suffix.
 */
package app.device.actions

import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog

/**
 * Item listener: picker dropdown confirm.
 */
class TwoWheelConfirmListener(
    private val activity: WeatherTipSettingsActivity
) : WheelTwoDialog.OnBtnClickListener {

    override fun onConfirm(itemFirst: String, itemSecond: String) {
        val hourValue =
            activity.binding.tvTipsDurationRain.text.toString().replace(activity.hourSuffix, "")
        // The items are joined with no separator, so "2" and "4" become "24".
        val hoursDaySavedValue = itemFirst + itemSecond

        activity.updateHint(hoursDaySavedValue)

        activity.viewModel.saveWeatherAlertSettings(hourValue, hoursDaySavedValue)
    }

}
