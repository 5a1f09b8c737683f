/*
 * Wraps a library BleDevice for one gas detector. At construction it registers version and
 * other-data listeners and requests an MTU of 253. Afterwards it frames outgoing MCU commands with
 * deviceType, and passes incoming notifications of that same type to dataParser. Handshake events
 * and parsed data reach the listeners set. sendValueCommand and sendFloatCommand build signed
 * fixed-width payloads and send them through sendRaw.
 */
package ble.gasdetector

import app.holder.ObjectHolder
import app.ui.ViewUtils
import com.pingwang.bluetoothlib.device.AiLinkBleCheckUtil
import com.pingwang.bluetoothlib.device.BaseBleDeviceData
import com.pingwang.bluetoothlib.device.BleDevice
import com.pingwang.bluetoothlib.device.SendMcuBean
import com.pingwang.bluetoothlib.utils.BleStrUtils
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import callback.BleDataCallback
import kotlin.math.abs
import kotlin.math.roundToInt

class GasDetectorDevice(val bleDevice: BleDevice, val deviceType: Int): BaseBleDeviceData(bleDevice) {
    /**
     * A HashSet, so adding the same listener twice delivers each event to it once.
     */
    val listeners = HashSet<OnGasDetectorInfoListener>()

    val commandFormatter = CompensationLevels
    val dataParser = ObjectHolder(7,false)

    init {
        bleDevice.setOnBleVersionListener(ObjectHolder(this, 6))
        bleDevice.setOnBleOtherDataListener(BleDataCallback(1))
        bleDevice.setMtu(253)
    }

    /**
     * The hex string is built on every call but logged only in debug mode. The bean sent is built
     * separately from the raw bytes and deviceType.
     */
    fun sendRaw(data: ByteArray) {
        val converted = BleStrUtils.byte2HexStr(AiLinkBleCheckUtil.sendMcuDataFormat(deviceType, data))
        if (ViewUtils.debugEnabled) {
            ViewUtils.logMessage("TagOther", converted, 0, true)
        }
        val bean = SendMcuBean()
        bean.setHex(deviceType, data)
        bleDevice.sendData(bean)
    }

    // Command 0x23: sign in the top bit, magnitude in the low 15 bits
    fun sendValueCommand(commandId: Int, value: Int) {
        // For example, -300 gives abs 300, which is 0x012C. The high byte is 0x01 or 0x80, giving
        // 0x81, and the low byte is 0x2C. Magnitudes above 32767 lose their upper bits through the
        // mask.
        val abs = abs(value)
        val hi = ((abs shr 8) and 127).let {
            if (value < 0) it or 128 else it
        }.toByte()
        sendRaw(byteArrayOf(0x23, 1, commandId.toByte(), hi, abs.toByte()))
    }

    // Command 0x1F: value scaled by 100, sign in the top bit, magnitude in the low 31 bits
    fun sendFloatCommand(value: Float) {
        // For example, 1.5 becomes 150, sent as 00 00 00 96; -1.5 sends 80 00 00 96. Only b0 is
        // masked to 7 bits for the sign.
        val abs = abs((value * 100).roundToInt())
        val b0 = ((abs shr 24) and 127).let {
            if (value < 0) it or 128 else it
        }.toByte()
        val b1 = (abs shr 16).toByte()
        val b2 = (abs shr 8).toByte()
        val b3 = abs.toByte()
        sendRaw(byteArrayOf(0x1F, 1, b0, b1, b2, b3,))
    }

    override fun onHandshake(isReadOnly: Boolean) {
        // The base class handles the handshake first, then each listener is told whether the link
        // is read-only.
        super.onHandshake(isReadOnly)
        for (listener in listeners) {
            listener.onHandshake(isReadOnly)
        }
    }

    override fun onNotifyData(uuid: String, data: ByteArray, packType: Int) {
        val converted = BleStrUtils.byte2HexStr(AiLinkBleCheckUtil.sendMcuDataFormat(packType, data))
        if (ViewUtils.debugEnabled) {
            ViewUtils.logMessage("TagOther", "收到的数据:$converted", 0, true)
        }
        // Packets of any other type are only logged.
        if (packType == deviceType) {
            // Parse errors are caught and logged with the raw hex, so one malformed packet does
            // not escape this callback.
            try {
                val deviceMac = bleDevice.mac
                dataParser.dispatchGasData(deviceMac, data, listeners, this)
            } catch (ex: Exception) {
                ViewUtils.logOther("GasDetectorDevice", "数据解析失败:${ex.message}, \n ${BleStrUtils.byte2HexStr(data)}")
            }
        }
    }
}
