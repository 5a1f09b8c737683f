/*
 * Per-device listener for gas detector alarm callbacks. It forwards each alarm pair as a two-int
 * array to alarmLiveData only while alarmMode matches, which is 2 for CO2 and 5 for CO. It also
 * builds the threshold choices for a picker. unregisterListener detaches it from the device found
 * by MAC.
 */
package app.device

import ble.gasdetector.BleConnectManager as BleDeviceManager
import app.livedata.MutableValue
import app.ui.helpers.DeviceViewModel
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener

class GasDetectorListener(deviceMac: String) : DeviceViewModel(deviceMac), OnGasDetectorInfoListener {
    /**
     * Gates both alarm callbacks. While it is null or any other value, incoming levels are
     * dropped.
     */
    val alarmMode: MutableValue<Int?> = MutableValue<Int?>()
    val alarmLiveData by lazy(StateLiveDataFactory)

    override fun unregisterListener() {
        BleDeviceManager.getDevice(deviceMac)?.listeners?.remove(this)
    }

    override fun onCo2AlarmLevel(lowAlarm: Int, upAlarm: Int) {
        val value = this.alarmMode.getValue()
        if (value != null && value == 2) {
            this.alarmLiveData.postValue(intArrayOf(lowAlarm, upAlarm))
        }
    }

    override fun onCoAlarmLevel(err: Int, rank: Int) {
        val value = this.alarmMode.getValue()
        if (value != null && value == 5) {
            this.alarmLiveData.postValue(intArrayOf(err, rank))
        }
    }

    // Builds the alarm threshold options: type 2 steps by 50 up to 5000, others by 5 with 999 as an extra high option
    fun buildSettingItems(co2Threshold: Int, coAlarmLevel: Int, isLowAlarm: Boolean): ArrayList<SettingItemBean?> {
        this.deviceConfig
        val items = ArrayList<SettingItemBean?>()

        if (co2Threshold != 2) {
            if (isLowAlarm) {
                // With coAlarmLevel 200 this gives 195, 190, ... 25: the values below the high one.
                for (i in coAlarmLevel - 5 downTo 25 step 5) {
                    items.add(SettingItemBean(i, i.toString()))
                }
            } else {
                // With coAlarmLevel 200 this gives 205, 210, … 995 and then 999. At 995 or above
                // only 999 remains.
                for (j in coAlarmLevel + 5..995 step 5) {
                    items.add(SettingItemBean(j, j.toString()))
                }
                items.add(SettingItemBean(999, "999"))
            }
            return items
        }

        if (isLowAlarm) {
            // With coAlarmLevel 2000 this gives 1950, 1900, ... 600: the values below the high one.
            for (upVal in coAlarmLevel - 50 downTo 600 step 50) {
                items.add(SettingItemBean(upVal, upVal.toString()))
            }
        } else {
            // With coAlarmLevel 2000 this gives 2050, 2100, … 5000. At 5000 or above the list is
            // empty.
            for (k in coAlarmLevel + 50..5000 step 50) {
                items.add(SettingItemBean(k, k.toString()))
            }
        }
        return items
    }
}
