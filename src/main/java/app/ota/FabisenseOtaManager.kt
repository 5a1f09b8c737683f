/*
 * Runs a firmware upgrade over BLE for the configured device address. If the device is unknown,
 * startOta connects first, and onServicesDiscovered calls it again. Otherwise it registers
 * listeners, sends a start frame and arms a timeout message. Notifications pass through
 * A5DataParser back into onOtaStart, onProgress and onOtaCompleted. Each reply removes its pending
 * timeout and sends the next frame: the start reply sends part 1, each progress reply sends the
 * following part, and the last one sends the end frame. The shared otaFinished and connecting
 * flags keep late callbacks from failing the upgrade again or restarting it, and both failure and
 * success end in clear.
 */
package app.ota

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Looper
import android.util.Log
import app.ui.ViewUtils
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.config.BleConfig
import com.pingwang.bluetoothlib.device.BleDevice
import com.pingwang.bluetoothlib.device.SendDataBean
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import com.pingwang.bluetoothlib.listener.OnCharacteristicListener
import com.dorvemex.gasdetector.ota.fabisense.OnDataReceiver
import com.dorvemex.gasdetector.ota.manager.IOtaManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FabisenseOtaManager(val config: OtaConfig) : IOtaManager, OnCallbackBle, OnCharacteristicListener, OnDataReceiver  {

    /**
     * Set to true by startOta once a device is found and reset only by fail, so
     * onServicesDiscovered cannot start a second upgrade.
     */
    var connecting: Boolean = false
    /**
     * Set to true on success or failure, after which bleClose, onDisConnected and onProgress do
     * nothing.
     */
    var otaFinished: Boolean = false

    var bleDevice: BleDevice? = null

    val a5Parser: A5DataParser by lazy {
        A5DataParser(this)
    }

    // message 2001: start timeout, 2002: data part timeout, 2003: completion timeout
    val timeoutHandler = ThreadLocalStorage(this, Looper.getMainLooper(), 0)

    override fun bleClose() {
        // 非主动状态断开
        if (!otaFinished) {
            fail(1, "bleClose")
        }
    }

    override fun bleOpen() {

    }

    override fun onDisConnected(mac: String?, failType: Int) {
        super.onDisConnected(mac, failType)
        if (otaFinished) {
            return
        } else if (config.deviceAddress == mac) {
            fail(0, "onDisConnected")
        }
    }

    override fun onCharacteristicChanged(
        characteristic: BluetoothGattCharacteristic?,
    ) {
        val data = characteristic?.value
        val parser = a5Parser
        if (data != null) {
            parser.parseData(data)
        }
    }

    fun fail(status: Int, errorMsg: String) {
        // Because this flag is set before the listener is told, disconnect callbacks caused by the
        // failure return without calling fail again.
        otaFinished = true
        connecting = false

        config.listener?.onOtaFailure(status, errorMsg)
        // 恢复连接优先级均衡
        bleDevice?.setConnectPriority(0)
        clear()
        ViewUtils.logOther("OtaFabisenseManager", "status: $status , errorMsg : $errorMsg")
    }

    override fun clear() {
        AILinkBleManager.getInstance().getBleDevice(config.deviceAddress)?.setOnCharacteristicListener(null)
        AILinkBleManager.getInstance().removeOnCallbackBle(this)
        // Drops every pending timeout message, so timeouts from an upgrade that has ended are not
        // handled afterwards.
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    override fun onServicesDiscovered(mac: String?) {
        super.onServicesDiscovered(mac)
        // This runs after startOta found no device and began connecting, and the checks keep a
        // running or finished upgrade from being restarted.
        if (!otaFinished && !connecting && config.deviceAddress == mac) {
            job.launch {
                // the device has been connected, start the upgrade on it
                startOta()
            }
        }
    }

    override fun startOta() {
        val bleDevice = AILinkBleManager.getInstance().getBleDevice(config.deviceAddress)
        this.bleDevice = bleDevice
        otaFinished = false
        if (bleDevice != null) {
            connecting = true
            bleDevice.setOnCharacteristicListener(this)
            bleDevice.setMtu(253)
            bleDevice.setConnectPriority(1)
            mtuReady = true
            AILinkBleManager.getInstance().setOnCallbackBle(this);
            bleDevice.setOnBleMtuListener(MtuListener(this))
            job.launch {
                // takes the firmware and asks the device to start the upgrade
                firmware = config.savedState
                val data = frameBuilder.otaStart(firmware.size)
                this@FabisenseOtaManager.bleDevice?.sendDataNow(
                    SendDataBean(data, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK)
                )
                // onOtaStart removes this 3-second message 2001 when the device answers.
                timeoutHandler.sendEmptyMessageDelayed(2001, 3000L)
            }
        } else {
            // The listener is registered here so that onServicesDiscovered can restart the upgrade
            // once the device is connected.
            AILinkBleManager.getInstance().connectDevice(config.deviceAddress)
            AILinkBleManager.getInstance().setOnCallbackBle(this);
        }
    }

    /**
     * Coroutines from this scope run on the main thread, the same looper that the timeout messages
     * use.
     */
    val job = MainScope()

    var mtuReady = true
    var mtuSize = 247
    /**
     * Payload per part: 247 - 3 - 11 = 233 bytes.
     */
    var chunkSize = mtuSize - 3 - 11
    var totalParts = 0
    var nextPart = 1
    var firmware = byteArrayOf()

    val frameBuilder: FrameBuilder by lazy {
        FrameBuilder()
    }

    fun sendPart(partIndex: Int): ByteArray {
        // Parts are numbered from 1 and only the last one may be shorter: 1000 bytes gives part 5
        // a size of 1000 - 4 * 233 = 68.
        val size = if (partIndex == totalParts) firmware.size - (partIndex - 1) * chunkSize else
            chunkSize
        val chunk = ByteArray(size)
        // Each part starts at (partIndex - 1) * chunkSize, so part 5 of a 1000-byte firmware
        // starts at byte 932.
        System.arraycopy(firmware, (partIndex - 1) * chunkSize, chunk, 0, size)
        val data = frameBuilder.otaData(partIndex, totalParts, chunk)

        bleDevice?.sendDataNow(
            SendDataBean(data, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK)
        )
        val message = timeoutHandler.obtainMessage().apply {
            what = 2002
            arg1 = partIndex
        }
        // The 2-second timeout carries the part index in arg1, and onProgress removes it when the
        // device acknowledges a part.
        timeoutHandler.sendMessageDelayed(message, 2000)
        return data
    }

    override fun onCharacteristicWriteOK(characteristic: BluetoothGattCharacteristic?) {
        super.onCharacteristicWriteOK(characteristic)
        characteristic?.value
    }

    override fun onDataIgnore(byte: ByteArray?) {
    }

    override fun onOtaCompleted(status: Int) {
        timeoutHandler.removeMessages(2003)
        // A status of 0 means success, and any other value is reported through fail with code 10.
        if (status == 0) {
            otaFinished = true
            config.listener?.onOtaSuccess()
            clear()
        } else {
            fail(10, "onOtaCompleted status: $status")
        }
    }

    override fun onOtaStart(status: Int) {
        Log.i("yesp", "onOtaStart\uff1astatus = $status")
        timeoutHandler.removeMessages(2001)
        if (status == 0) {
            // Ceiling division: 1000 bytes / 233 = 4 with remainder 68, so 5 parts.
            totalParts =
                (firmware.size / chunkSize) + if (firmware.size % chunkSize == 0) 0 else
                    1
            sendPart(1)
        } else {
            fail(10, "requestStartOta status: $status")
        }
    }

    override fun onProgress(curPart: Int, totalPart: Int, status: Int) {
        ViewUtils.logOther("OtaFabisenseManager", "status: $status , curPart : $curPart, totalPart: $totalPart")
        nextPart = 1
        if (otaFinished) {
            return
        }
        timeoutHandler.removeMessages(2002)
        if (status == 0) {
            val doubledPart = curPart * 2
            // Part 2 of 5 gives a progress of 40.0.
            var progress = curPart * 100.0f / totalPart
            if (progress > 100.0f) {
                progress -= 100
            }
            config.listener?.onOtaProgress(progress, curPart, totalPart)
            // Sending follows the part number the device reports, so an acknowledgement of part 3
            // sends part 4.
            if (curPart != totalPart) {
                sendPart(curPart + 1)
            } else {
                // all parts are sent, tell the device that the upgrade is finished
                val data = frameBuilder.otaEnd()
                bleDevice?.sendData(
                    SendDataBean(data, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK)
                )
                // onOtaCompleted removes this 4-second message 2003 when the device confirms the
                // end.
                timeoutHandler.sendEmptyMessageDelayed(2003, 4000L)
                bleDevice?.setConnectPriority(0)
            }
        } else {
            fail(10, "onProgress status: $status")
        }
    }
}
