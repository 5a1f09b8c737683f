package app.holder

import android.util.SparseIntArray
import androidx.fragment.app.FragmentManager
import ble.gasdetector.GasDetectorDevice
import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.gasdetector.bean.WeatherTipsInfo
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import com.pingwang.bluetoothlib.listener.OnBleVersionListener
import kotlin.math.roundToInt

/**
 * One holder for three jobs, chosen by the constructor:
 * - ObjectHolder(7, false): the parser of the detector's MCU replies (dispatchGasData);
 * - ObjectHolder(device, 6): the BLE module version listener of a GasDetectorDevice;
 * - ObjectHolder(fragmentManager, permissions, group, separator): a permission request
 *   (requestPermissions, app/holder/PermissionRequester.kt).
 *
 * Replies are [cmd, args]: the args of a setting are laid out as in the app's set command [cmd, 1, args].
 * Two-byte values are big-endian; signed values are sign-magnitude with the sign in the top bit.
 */
class ObjectHolder private constructor(
    @JvmField val kind: Int,
    @JvmField val device: GasDetectorDevice?,
    @JvmField val fragmentManager: FragmentManager?,
    @JvmField val permissions: Array<String>?,
    @JvmField val permissionGroup: String?,
    @JvmField val permissionSeparator: String?
) : OnBleVersionListener {

    constructor(kind: Int, unused: Boolean) : this(kind, null, null, null, null, null)

    constructor(device: GasDetectorDevice, kind: Int) : this(kind, device, null, null, null, null)

    constructor(
        fragmentManager: FragmentManager,
        permissions: Array<String>,
        permissionGroup: String?,
        permissionSeparator: String?
    ) : this(0, null, fragmentManager, permissions, permissionGroup, permissionSeparator)

    // kind 6: 蓝牙模块版本
    override fun onBmVersion(version: String?) {
        val listeners = device?.listeners ?: return
        for (listener in listeners.toList()) {
            listener.onBleVersion(version ?: "")
        }
    }

    /**
     * kind 7: turns one MCU payload of the detector at mac into listener callbacks. Readings keep
     * the detector's "no reading" values (0xFFFF, 0xFF; CO2 0x7FFF = function off) for the savers.
     */
    fun dispatchGasData(
        mac: String,
        data: ByteArray,
        listeners: Collection<OnGasDetectorInfoListener>,
        device: GasDetectorDevice?
    ) {
        if (data.isEmpty()) {
            return
        }
        val all = listeners.toList()
        when (u8(data, 0)) {
            // 实时数据
            0x01 -> {
                val bean = readings(mac, 0, System.currentTimeMillis(), data, 1)
                all.forEach { it.onRealTimeInfo(bean) }
            }
            0x02 -> all.forEach { it.onCo2AlarmLevel(u16(data, 1), u16(data, 3)) }
            0x03 -> all.forEach { it.onCo2Interval(u8(data, 1)) }
            0x04 -> all.forEach { it.onCo2Switch(u8(data, 1)) }
            0x05 -> all.forEach { it.onCoAlarmLevel(u16(data, 1), u16(data, 3)) }
            0x09 -> all.forEach { it.onOfflineHistoryInterval(u8(data, 1)) }
            0x0A -> all.forEach { it.onTempUnit(u8(data, 1)) }
            0x0B -> all.forEach { it.onBarometricUnit(u8(data, 1)) }
            0x0D -> all.forEach { it.onLightness(u8(data, 1)) }
            0x0E -> all.forEach { it.onCoSoundSwitch(u8(data, 1)) }
            // 时间同步
            0x10 -> all.forEach { it.onSyncTime() }
            0x11 -> all.forEach { it.onScreenOffTime(u16(data, 1)) }
            0x12 -> all.forEach { it.onPowerOffTime(u8(data, 1)) }
            // 离线历史: [0x13, 1, n, total, time, readings] per record, then [0x13, 0, total]
            0x13 -> if (u8(data, 1) == 1) {
                val bean = readings(mac, u16(data, 2), u32(data, 6) * 1000, data, 10)
                val total = u16(data, 4)
                all.forEach { it.onOfflineHistory(bean.id, total, bean) }
            } else {
                all.forEach { it.onSyncHistoryFinish() }
            }
            // 电量: charging 1/0, percent
            0x15 -> all.forEach { it.onBatteryStatus(u8(data, 1), u8(data, 2)) }
            // MCU版本
            0x17 -> {
                val version = String(data, 1, data.size - 1, Charsets.US_ASCII)
                all.forEach { it.onMcuVersion(version) }
            }
            // 温补 / 湿补: (zone, value) pairs
            0x18, 0x19 -> {
                val temp = u8(data, 0) == 0x18
                if (data.size == 3) {
                    val zone = u8(data, 1)
                    val value = signed(u8(data, 2), 7)
                    all.forEach {
                        if (temp) it.onTempCompensation(zone, value) else it.onHumCompensation(zone, value)
                    }
                } else {
                    val array = SparseIntArray()
                    var i = 1
                    while (i + 1 < data.size) {
                        array.put(u8(data, i), signed(u8(data, i + 1), 7))
                        i += 2
                    }
                    all.forEach {
                        if (temp) it.onTempCompensation(array) else it.onHumCompensation(array)
                    }
                }
            }
            0x1B -> all.forEach { it.onCo2SoundSwitch(u8(data, 1)) }
            0x1E -> all.forEach { it.onAltitudeUnit(u8(data, 1)) }
            // 海拔, m*100
            0x1F -> all.forEach { it.onAltitudeCalibration(signed(u32(data, 1), 31) / 100f) }
            // 清除历史
            0x20 -> all.forEach { it.onClearOfflineHistory() }
            0x22 -> all.forEach { it.onFishingWeatherVariation(u8(data, 1), u8(data, 2)) }
            // 气象变化警报: hours, hPa*10
            0x23 -> all.forEach { it.onAbnormalWeatherAlert(u8(data, 1), signed(u16(data, 2).toLong(), 15) / 10f) }
            0x24 -> all.forEach { it.onAltitudeSicknessWaring(u16(data, 1)) }
            0x25 -> all.forEach { it.onHourlyPressureTendency(u8(data, 1)) }
            0x26 -> all.forEach { it.onKeyPressSoundSwitch(u8(data, 1)) }
            // 天气提示
            0x27 -> {
                val info = WeatherTipsInfo(
                    signed(u8(data, 1), 7),
                    signed(u8(data, 2), 7),
                    u8(data, 3),
                    u8(data, 4),
                    signed(u16(data, 5).toLong(), 15) / 10f,
                    (signed(u32(data, 7), 31) / 100f).roundToInt()
                )
                all.forEach { it.onWeatherTipsInfo(info) }
            }
        }
    }

    /** The 14-byte reading block at from: temp unit, baro unit, co, co2, temp, hum, uvi, heat index, pressure. */
    private fun readings(mac: String, id: Int, time: Long, data: ByteArray, from: Int): HistoryDataBean {
        return HistoryDataBean(
            mac = mac,
            id = id,
            time = time,
            tempUnit = u8(data, from),
            baroUnit = u8(data, from + 1),
            co = u16(data, from + 2),
            co2 = u16(data, from + 4),
            temp = temperature(u16(data, from + 6)),
            hum = u8(data, from + 8),
            uvi = u8(data, from + 9),
            hotIndex = temperature(u16(data, from + 10)),
            baro = u16(data, from + 12)
        )
    }

    private companion object {
        fun u8(data: ByteArray, at: Int): Int = data[at].toInt() and 0xFF

        fun u16(data: ByteArray, at: Int): Int = u8(data, at) shl 8 or u8(data, at + 1)

        fun u32(data: ByteArray, at: Int): Long = u16(data, at).toLong() shl 16 or u16(data, at + 2).toLong()

        /** Sign-magnitude with the sign at bit `bits` to int. */
        fun signed(value: Int, bits: Int): Int = signed(value.toLong(), bits)

        fun signed(value: Long, bits: Int): Int {
            val magnitude = (value and ((1L shl bits) - 1)).toInt()
            return if ((value shr bits) and 1L == 1L) -magnitude else magnitude
        }

        /** 0.01 °C, sign-magnitude; 0xFFFF (no reading) stays as it is. */
        fun temperature(raw: Int): Int = if (raw == 0xFFFF) raw else signed(raw, 15)
    }
}
