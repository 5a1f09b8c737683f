/*
 * Supplies one object by ordinal, so one class can back several lazy values of the activity:
 * listeners, the view binding, the view model store, creation extras and a view model factory.
 */
package app.device.actions

import com.dorvemex.gasdetector.databinding.ActivityWeatherTipSettingsBinding as WeatherTipBinding
import app.ui.helpers.MacViewModelFactory
import app.device.DeviceSettingViewModel as WeatherTipViewModel
import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity

/**
 * <p>
 *     WeatherTipSettingsActivity 懒初始化提供者。
 * </p>
 * 通过 ordinal 区分要创建的对象。
 */
class WeatherTipLazyProvider(
    private val activity: WeatherTipSettingsActivity,
    private val ordinal: Int,
) : () -> Any {
    /**
     * The return type is Any, so each caller must cast to the type its ordinal makes. Any ordinal
     * outside 0 to 5 yields the factory.
     */
    override fun invoke(): Any = when (ordinal) {
        0 -> TwoWheelConfirmListener(activity)
        1 -> WeatherTipBinding.inflate(activity.layoutInflater)
        2 -> WheelOneConfirmListener(activity)
        3 -> WheelOneValueListener(activity)
        4 -> activity.viewModelStore
        5 -> activity.defaultViewModelCreationExtras
        else -> MacViewModelFactory(activity.deviceMac) { mac -> WeatherTipViewModel(mac) }
    }
}
