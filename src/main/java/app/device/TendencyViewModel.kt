/*
 * As a gas-detector listener, receives hourly pressure tendency reports and posts the matching
 * hour value from settingItems to tendencyLiveData. unregisterListener removes this object from
 * the device's listener list, if that device is known.
 */
package app.device

import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import com.dorvemex.gasdetector.bean.SettingItemBean
import app.livedata.MutableValue
import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel

class TendencyViewModel(deviceMac: String): BaseDeviceViewModel(deviceMac), OnGasDetectorInfoListener {
    val tendencyLiveData: MutableValue<Any> by lazy { MutableValue<Any>() }
    val settingItems: ArrayList<SettingItemBean> = arrayListOf(SettingItemBean(1, "1"), SettingItemBean(3, "3"), SettingItemBean(6, "6"), SettingItemBean(12, "12"), SettingItemBean(24, "24"), SettingItemBean(48, "48"))

    override fun unregisterListener() {
        BleConnectManager.getDevice(deviceMac)?.listeners?.remove(this)
    }

    override fun onHourlyPressureTendency(type: Int) {
        // A type that matches no item's value falls back to the first item's value, so every
        // posted value is one held in settingItems.
        tendencyLiveData.postValue(settingItems.find { item -> item.value == type }?.value ?: settingItems[0].value)
    }
}
