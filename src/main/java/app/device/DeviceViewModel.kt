/*
 * Holds a device loaded by MAC and a flag raised after deletion; the loadDeviceByMac, renameDevice
 * and deleteDevice extensions work on device2.
 */
package app.device

import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import java.util.Locale
import app.livedata.MutableValue

/**
 * 设备信息的 ViewModel
 */
class DeviceViewModel(
    /**
     * 设备的 MAC 地址
     */
    deviceMac: String
) : BaseDeviceViewModel(deviceMac) {

    /**
     * 设备信息
     */
    val device2 = MutableValue<com.dorvemex.libdatabase.entity.Device>()

    /**
     * 删除设备后发送 true
     */
    val stateHolder by lazy(ObservableLiveDataFactory)

    companion object {

        /**
         * 转为大写十六进制，长度为 1 或 3 时前补 0
         */
        fun toPaddedHex(value: Int): String {
            // Example: 10 gives "A", padded to "0A"; 0xABC gives "0ABC"; 0xAB and 0x12345 stay
            // unpadded at two and five digits.
            var string = Integer.toHexString(value).uppercase(Locale.getDefault())
            if (string.length == 1 || string.length == 3) {
                string = "0${string}"
            }
            return string
        }
    }
}
