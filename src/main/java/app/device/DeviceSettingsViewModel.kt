/*
 * Backs a gas detector's settings screen: it keeps the choice lists for each numeric setting,
 * observable labels and switch states shown to the user, and turns the user's picks into raw byte
 * frames sent to the device. Replies come back through the OnGasDetectorInfoListener callbacks
 * once initListener has registered this view model with the device, and each callback maps the
 * device's number through findBean to a label or to a Boolean. Switches use 0 for on in both
 * directions. loadDeviceDetails fills device2 and the two feature lists, and co2IntervalEnabled
 * and altitudeEnabled follow detailsFeatures.
 */
package app.device

import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import app.livedata.MutableValue
import app.gas.GasType
import androidx.lifecycle.map

/**
 * 设备设置的 ViewModel
 */
class DeviceSettingsViewModel(
    /**
     * 设备的 MAC 地址
     */
    deviceMac: String
) : BaseDeviceViewModel(deviceMac), OnGasDetectorInfoListener {

    /**
     * 设备信息
     */
    val device2 = MutableValue<com.dorvemex.libdatabase.entity.Device>()

    /**
     * 详情模块
     */
    val detailsFeatures by lazy(DetailsFeatureLiveDataFactory)

    /**
     * 常用设置
     */
    val normalSettingFeatures by lazy(NormalSettingFeatureLiveDataFactory)

    /**
     * Each SettingItemBean pairs the value sent to or read from the device with its label;
     * findBean matches on that value.
     */
    val lightnessItems = arrayListOf(
        com.dorvemex.gasdetector.bean.SettingItemBean(10, "10%"),
        com.dorvemex.gasdetector.bean.SettingItemBean(50, "50%"),
        com.dorvemex.gasdetector.bean.SettingItemBean(80, "80%"),
        com.dorvemex.gasdetector.bean.SettingItemBean(100, "100%"),
    )

    /**
     * Thirty entries, 10s to 300s in steps of 10, then value 0 shown as "∞", 31 in all.
     */
    val screenOffTimeItems = arrayListOf<com.dorvemex.gasdetector.bean.SettingItemBean>().apply {
        for (index in 10..300 step 10) {
            add(com.dorvemex.gasdetector.bean.SettingItemBean(index, "" + index + "s"))
        }
        add(com.dorvemex.gasdetector.bean.SettingItemBean(0, "∞"))
    }

    /**
     * hour starts at -1 and rises once per pass, so entries run 1h to 24h with values 1 to 24;
     * value 0 labelled "∞" ends the 25-item list.
     */
    val powerOffTimeItems = (1..24).let { integerRange ->
        var hour = -1
        return@let arrayListOf<com.dorvemex.gasdetector.bean.SettingItemBean>().apply {
            for (value in integerRange) {
                hour++
                add(com.dorvemex.gasdetector.bean.SettingItemBean(hour + 1, "" + (hour + 1) + "h"))
            }
            add(com.dorvemex.gasdetector.bean.SettingItemBean(0, "∞"))
        }
    }

    /**
     * Unlike co2IntervalItems this list has no 1min choice, so a reply of 1 shows "5min" through
     * findBean's fallback.
     */
    val offlineHistoryIntervalItems = arrayListOf(
        com.dorvemex.gasdetector.bean.SettingItemBean(5, "5min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(15, "15min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(30, "30min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(60, "60min"),
    )

    val co2IntervalItems = arrayListOf(
        com.dorvemex.gasdetector.bean.SettingItemBean(1, "1min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(5, "5min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(15, "15min"),
        com.dorvemex.gasdetector.bean.SettingItemBean(30, "30min"),
    )

    /**
     * lightness, screenOffTime, powerOffTime, offlineHistoryInterval and co2Interval hold labels
     * found by findBean, not raw device values.
     */
    val lightness = MutableValue<String>()

    val screenOffTime = MutableValue<String>()

    val powerOffTime = MutableValue<String>()

    val offlineHistoryInterval = MutableValue<String>()

    /**
     * The Boolean switches are true when the device reports 0, matching writeSettingSwitch, which
     * sends 0 for true.
     */
    val coSoundSwitch = MutableValue<Boolean>()

    val co2Switch = MutableValue<Boolean>()

    val co2SoundSwitch = MutableValue<Boolean>()

    val co2Interval = MutableValue<String>()

    val keyPressSoundSwitch = MutableValue<Boolean>()

    val pressureUnit = MutableValue<Int>()

    /** The altitude calibration mode last read from the device config. */
    val altitudeCalibrationMode = MutableValue<Int>()

    /** The CO2 interval row is offered only for models with CO2 among their details features. */
    val co2IntervalEnabled by lazy { detailsFeatures.map { GasType.CO2 in it } }

    /** The altitude row is offered only for models with barometric pressure. */
    val altitudeEnabled by lazy { detailsFeatures.map { GasType.BAROMETRIC_PRESSURE in it } }

    /**
     * Listens to the connected device's replies; does nothing while it is not connected, and
     * adds the listener only once.
     */
    fun initListener() {
        getDeviceInfo()?.let { device ->
            if (!device.listeners.contains(this)) device.listeners.add(this)
        }
    }

    /**
     * Removes this view model from the device's listeners; with no device nothing is removed.
     */
    override fun unregisterListener() {
        getDeviceInfo()?.let { device ->
            device.listeners.remove(this)
        }
    }

    /**
     * A reply of 0 shows the switch as on; any other value, such as 1, shows it as off.
     */
    override fun onCoSoundSwitch(value: Int) {
        coSoundSwitch.postValue(
            value == 0
        )
    }

    override fun onCo2Switch(value: Int) {
        co2Switch.postValue(
            value == 0
        )
    }

    override fun onCo2SoundSwitch(value: Int) {
        co2SoundSwitch.postValue(
            value == 0
        )
    }

    override fun onKeyPressSoundSwitch(value: Int) {
        keyPressSoundSwitch.postValue(
            value == 0
        )
    }

    /**
     * A value not in lightnessItems, such as 30, falls back to the first item and shows "10%".
     */
    override fun onLightness(value: Int) {
        lightness.postValue(
            findBean(value, lightnessItems).showContent
        )
    }

    /**
     * Device value 0 shows "∞" and 60 shows "60s"; 65 matches nothing and shows "10s".
     */
    override fun onScreenOffTime(value: Int) {
        screenOffTime.postValue(
            findBean(value, screenOffTimeItems).showContent
        )
    }

    /**
     * Values 1 to 24 show as hours and 0 as "∞"; 25 falls back to "1h".
     */
    override fun onPowerOffTime(value: Int) {
        powerOffTime.postValue(
            findBean(value, powerOffTimeItems).showContent
        )
    }

    override fun onOfflineHistoryInterval(value: Int) {
        offlineHistoryInterval.postValue(
            findBean(value, offlineHistoryIntervalItems).showContent
        )
    }

    override fun onCo2Interval(value: Int) {
        co2Interval.postValue(
            findBean(value, co2IntervalItems).showContent
        )
    }

    // CO2 校准回调不做处理
    override fun onCo2Calibration(value: Int) {
    }

    /**
     * 发送设置命令：命令码、1、参数
     */
    fun writeSettingByte(
        code: Int,
        value: Int
    ) {
        // Frames are the command byte, then 0x01, then the parameter; toByte keeps only the low 8
        // bits, so 300 would go out as 0x2C. Unlisted codes send nothing, as does a missing
        // device.
        getDeviceInfo()?.let { device ->
            when (code) {
                3 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x03.toByte(),
                            0x01.toByte(),
                            value.toByte()
                        )
                    )
                }

                9 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x09.toByte(),
                            0x01.toByte(),
                            value.toByte()
                        )
                    )
                }

                13 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x0D.toByte(),
                            0x01.toByte(),
                            value.toByte()
                        )
                    )
                }

                // Only code 17 sends a two-byte parameter, high byte first: 300 becomes 0x01,
                // 0x2C.
                17 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x11.toByte(),
                            0x01.toByte(),
                            (value shr 8).toByte(),
                            value.toByte()
                        )
                    )
                }

                18 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x12.toByte(),
                            0x01.toByte(),
                            value.toByte()
                        )
                    )
                }
            }
        }
    }

    /**
     * 发送开关命令：开为 0，关为 1
     */
    fun writeSettingSwitch(
        code: Int,
        value: Boolean,
    ) {
        // true maps to 0 and false to 1, the same inversion the switch callbacks undo.
        val switch = if (value) 0 else 1
        // Codes 4, 14, 27 and 38 send the command byte, 0x01, then the switch byte; any other code
        // sends nothing.
        getDeviceInfo()?.let { device ->
            when (code) {
                4 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x04.toByte(),
                            0x01.toByte(),
                            /* 0-1 */
                            switch.toByte()
                        )
                    )
                }

                14 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x0E.toByte(),
                            0x01.toByte(),
                            /* 0-1 */
                            switch.toByte()
                        )
                    )
                }

                27 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x1B.toByte(),
                            0x01.toByte(),
                            /* 0-1 */
                            switch.toByte()
                        )
                    )
                }

                38 -> {
                    device.sendRaw(
                        byteArrayOf(
                            0x26.toByte(),
                            0x01.toByte(),
                            /* 0-1 */
                            switch.toByte()
                        )
                    )
                }
            }
        }
    }

    companion object {

        /**
         * 按值查找选项，找不到时返回第一项
         */
        fun findBean(
            value: Int,
            list: ArrayList<com.dorvemex.gasdetector.bean.SettingItemBean>
        ): com.dorvemex.gasdetector.bean.SettingItemBean {
            // Scans in order, so with duplicate values the earlier item wins.
            for (temp in list) {
                if (temp.value == value) {
                    return temp
                }
            }
            // An empty list has no first item, so list[0] throws IndexOutOfBoundsException.
            return list[0]
        }
    }
}
