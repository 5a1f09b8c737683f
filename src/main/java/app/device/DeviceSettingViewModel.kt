/*
 * Holds option lists built once at construction and maps values from the device onto the closest
 * option label, which it posts to LiveData. When SettingsKvStore.baroUnit equals 1, every lookup
 * uses the second pressure or altitude list. saveWeatherAlertSettings goes the other way: it turns
 * a chosen label back into its option value and sends it through BleConnectManager.
 */
package app.device

import androidx.lifecycle.MutableLiveData
import feature.ConcentrationUnit as WeatherSettingFeature
import app.device2.DorveMexKvStore as SettingsKvStore
import app.ui.compat.ViewHelper
import app.ui.helpers.DeviceViewModel
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import kotlin.math.abs

/**
 * Formats with the default locale. saveWeatherAlertSettings matches labels back by exact string,
 * so incoming labels must use this same formatting.
 */
private fun Float.toFixed(digits: Int): String = "%.${digits}f".format(this)

class DeviceSettingViewModel(deviceMac: String) : DeviceViewModel(deviceMac), OnGasDetectorInfoListener {

    val alertTimeData by ViewHelper.createLazy(LiveDataFactoryOne)
    val alertPressureData by ViewHelper.createLazy(LiveDataFactoryTwo)
    val altitudeWarningData by ViewHelper.createLazy(LiveDataFactoryThree)
    val weatherSettings = MutableLiveData<List<WeatherSettingFeature>>()
    /** The fishing-weather pressure changes over 24 h and 48 h (hPa). */
    val fishingWeatherData = MutableLiveData<IntArray>()

    val hourOptions = ArrayList<SettingItemBean>().apply {
        for (hour in 1..24) {
            add(SettingItemBean(hour, hour.toString()))
        }
    }
    // Values are tenths and labels have one decimal, so i = -15 is stored as -15 and shown as
    // "-1.5".
    val pressureOptions = ArrayList<SettingItemBean>().apply {
        val floor = ViewHelper.roundDownToStep(-200, 200, 5)
        for (i in -200..floor step 5) {
            val value = i / 10f
            add(SettingItemBean(i, value.toFixed(1)))
        }
    }
    val tempUnitData by ViewHelper.createLazy(DescendingScaleSupplier)
    val altitudeUnitData by ViewHelper.createLazy(HalfStepSuffixSupplier)
    val barometricUnitData by ViewHelper.createLazy(DotZeroSuffixSupplier)
    // Labels step by 0.01, and each value is the label times 338.639, rounded. For example, i = 10
    // shows "0.10" and stores 34, the same scale as the first list's values.
    val pressureOptionsImperial = ArrayList<SettingItemBean>().apply {
        for (i in -60..60) {
            val value = i / 10f
            val convertedValue = ViewHelper.roundToInt(value * 33.8639f)
            val displayValue = (i * 0.01f).toFixed(2)
            add(SettingItemBean(convertedValue, displayValue))
        }
    }
    val humidityData by ViewHelper.createLazy(ZeroSignSupplier)
    val co2Data by ViewHelper.createLazy(DecimalSuffixSupplier)
    val altitudeOptionsMeters = ArrayList<SettingItemBean>().apply {
        val floor = ViewHelper.roundDownToStep(300, 900, 50)
        for (i in 300..floor step 50) {
            add(SettingItemBean(i, i.toString()))
        }
    }
    // For example, i = 90 shows "9.0" and stores round(9.0 × 33.8639) = 305.
    val altitudeOptionsFeet = ArrayList<SettingItemBean>().apply {
        val floor = ViewHelper.roundDownToStep(90, 270, 15)
        for (i in 90..floor step 15) {
            val value = i / 10f
            val convertedValue = ViewHelper.roundToInt(value * 33.8639f)
            val displayValue = value.toFixed(1)
            add(SettingItemBean(convertedValue, displayValue))
        }
    }

    companion object {
        @JvmStatic
        fun findClosestOption(targetValue: Int, options: ArrayList<SettingItemBean>): SettingItemBean {
            var minDiff = abs(options[0].value - targetValue)
            var closestIndex = 0
            for (i in options.indices) {
                val option = options[i]
                if (option.value == targetValue) {
                    return option
                }
                val diff = abs(option.value - targetValue)
                if (diff < minDiff) {
                    closestIndex = i
                    minDiff = diff
                }
            }
            return options[closestIndex]
        }
    }

    override fun unregisterListener() {
        BleConnectManager.getDevice(deviceMac)?.listeners?.remove(this)
    }

    // hour must parse as an Int or toInt throws. A pressure label missing from the active list is
    // sent as 0, and nothing is sent when BleConnectManager has no device for deviceMac.
    fun saveWeatherAlertSettings(hour: String, pressure: String) {
        val timeValue = hour.toInt()
        val pressureValue = if (1 == SettingsKvStore.baroUnit) {
            pressureOptionsImperial.find { pressure == it.showContent }?.value ?: 0
        } else {
            pressureOptions.find { pressure == it.showContent }?.value ?: 0
        }
        BleConnectManager.getDevice(deviceMac)?.sendValueCommand(timeValue, pressureValue)
    }

    override fun onAbnormalWeatherAlert(time: Int, pressure: Float) {
        alertTimeData.postValue(time.toString())
        // Scaling by 10 puts the reading on the options' scale. For example, 1.23 becomes 12, and
        // between options 10 and 15 the nearer 10 wins, posting "1.0".
        val pressureValue = ViewHelper.roundToInt(pressure * 10)
        val options = if (1 == SettingsKvStore.baroUnit) pressureOptionsImperial else pressureOptions
        alertPressureData.postValue(findClosestOption(pressureValue, options).showContent)
    }

    override fun onAltitudeSicknessWaring(value: Int) {
        val options = if (1 == SettingsKvStore.baroUnit) altitudeOptionsFeet else altitudeOptionsMeters
        altitudeWarningData.postValue(findClosestOption(value, options).showContent)
    }

    override fun onFishingWeatherVariation(fishingWeatherAlertTime: Int, fishingWeatherAlertPressure: Int) {
        // Posts both arguments as one two-element array in call order, so observers receive them
        // together.
        fishingWeatherData.postValue(intArrayOf(fishingWeatherAlertTime, fishingWeatherAlertPressure))

    }

}
