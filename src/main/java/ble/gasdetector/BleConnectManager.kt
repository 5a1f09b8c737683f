/*
 * A singleton receives the Bluetooth library's scan, connection and adapter callbacks and passes
 * them on to per-device entries in connectionStatusMap, keyed by MAC. A scan result for a mapped
 * MAC whose needConnect is set starts a connection. Only one connection starts at a time, gated by
 * connectingMac. A disconnect with a code other than -1 or 0 clears the device and rescans, so
 * reconnection runs again through onScanning. Adapter on/off and services-discovered events are
 * also sent as app broadcasts carrying a BLE_STATUS extra.
 */
package ble.gasdetector

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionUtils
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.bean.BleValueBean
import com.pingwang.bluetoothlib.config.BleConfig
import com.pingwang.bluetoothlib.listener.OnBleStatusListener
import com.pingwang.bluetoothlib.listener.OnCallback
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import com.dorvemex.gasdetector.bean.BleConnectStatusBean
import com.dorvemex.modulebase.base.BaseApplication
import app.common.BroadcastSender
import java.util.HashMap

object BleConnectManager : OnCallbackBle, OnBleStatusListener, OnCallback {
    /**
     * Each bean holds a device's callback, status number, needConnect flag and device object. This
     * object reads and updates existing entries but never adds any.
     */
    val connectionStatusMap = HashMap<String, BleConnectStatusBean>()
    /**
     * Holds the MAC of the connection in progress. While it is non-empty, onScanning starts no
     * other connection. It is cleared on any disconnect and on services discovered.
     */
    var connectingMac: String? = null
    /**
     * Keeps startScan2 from starting a second scan. It is reset when a scan times out, fails, or
     * Bluetooth closes.
     */
    var scanning = false
    /** True while a firmware upgrade runs: pages then neither connect when Bluetooth turns on nor sync on handshake. */
    var otaUpgrading = false

    /**
     * Returns a device only when the library still knows the MAC and the map entry holds one;
     * otherwise returns null.
     */
    fun getDevice(deviceMac: String): GasDetectorDevice? {
        val bleDevice = AILinkBleManager.getInstance().getBleDevice(deviceMac)
        return if (bleDevice != null) {
            connectionStatusMap[deviceMac]?.bleDevice
        } else null
    }

    fun getBleStatus(deviceMac: String): Int {
        // An unmapped MAC reads as 4, the same value that onDisConnected writes.
        return connectionStatusMap[deviceMac]?.bleStatus ?: 4
    }

    override fun bleClose() {
        scanning = false
        val sendIntent = Intent("FLAG_BLE_STATUS")
            .putExtra("BLE_STATUS", 6)
        BroadcastSender.send(BaseApplication.appContext, sendIntent)
        // Each entry is told bleClose and set to 6, so getBleStatus reads 6 for every mapped
        // device after the adapter turns off.
        for (i in connectionStatusMap) {
            i.value.callbackBle.bleClose()
            i.value.bleStatus = 6
        }
    }

    override fun bleOpen() {
        super<OnBleStatusListener>.bleOpen()
        val sendIntent = Intent("FLAG_BLE_STATUS")
            .putExtra("BLE_STATUS", 5)
        BroadcastSender.send(BaseApplication.appContext, sendIntent)
        for (i in connectionStatusMap) {
            i.value.callbackBle.bleOpen()
        }
    }

    /**
     * Returns true whenever Bluetooth is on and permissions are granted, even if a scan was
     * already running. It returns false with no context, Bluetooth off or permissions missing. The
     * callback is registered before those checks.
     */
    fun startScan2(): Boolean {
        val context = BaseApplication.appContext
        if (context != null) {
            if (AILinkBleManager.getInstance().isInitOk) {
                AILinkBleManager.getInstance().setOnCallbackBle(this)
            }
            if (PermissionUtils.isBluetoothEnabled(context) && PermissionUtils.hasRequiredPermissions(
                    context
                )
            ) {
                if (!scanning) {
                    // Scans for 30 seconds, filtered by the service UUID; onScanTimeOut resets the
                    // flag when the scan ends.
                    AILinkBleManager.getInstance().startScan(
                        30 * 1000L,
                        BleConfig.UUID_SERVER_AILINK
                    )
                    scanning = true
                }
                return true
            }
            return false
        } else {
            return false
        }
    }

    override fun onConnecting(deviceMac: String) {
        connectionStatusMap[deviceMac]?.callbackBle?.onConnecting(deviceMac)
    }

    override fun onDisConnected(deviceMac: String, code: Int) {
        // Disconnects for MACs not in the map are ignored.
        val statusBean = connectionStatusMap[deviceMac] ?: return
        statusBean.bleStatus = 4
        // Codes -1 and 0 do not reconnect; any other code rescans and reconnects
        if (-1 == code || 0 == code) {
            statusBean.needConnect = false
            connectingMac = null
            statusBean.callbackBle.onDisConnected(deviceMac, code)
        } else {
            statusBean.needConnect = true
            connectingMac = null
            // Clearing the device makes getDevice return null. It also lets onScanTimeOut mark
            // this entry 7 if the rescan does not find it.
            statusBean.bleDevice = null
            // The page is told the device is connecting again, not that it disconnected.
            statusBean.callbackBle.onConnecting(deviceMac)
            startScan2()
        }
    }

    override fun onScanErr(errCode: Int, scanNum: Long) {
        super<OnCallbackBle>.onScanErr(errCode, scanNum)
        scanning = false
    }

    override fun onScanTimeOut() {
        super<OnCallbackBle>.onScanTimeOut()
        scanning = false
        // Only entries without a device, meaning never connected or dropped, get the timeout and
        // status 7. Connected entries keep their status.
        for (entry in connectionStatusMap.entries) {
            if (entry.value.bleDevice == null) {
                entry.value.callbackBle.onScanTimeOut()
                entry.value.bleStatus = 7
            }
        }
    }

    override fun onScanning(bleValueBean: BleValueBean?) {
        super<OnCallbackBle>.onScanning(bleValueBean)
        if (bleValueBean != null) {
            val statusBean = connectionStatusMap[bleValueBean.mac]
            // The first matching device seen wins. Later matches are skipped until connectingMac
            // clears on services discovered or disconnect.
            if (statusBean != null && connectingMac.isNullOrEmpty() && statusBean.needConnect) {
                connectingMac = bleValueBean.mac
                AILinkBleManager.getInstance().connectDevice(bleValueBean)
                statusBean.bleStatus = 2
            }
        }
    }

    override fun onServicesDiscovered(deviceMac: String?) {
        super<OnCallback>.onServicesDiscovered(deviceMac)
        if (!deviceMac.isNullOrEmpty()) {
            // Cleared for any non-empty MAC, even one not in the map, so the next scan result can
            // connect.
            connectingMac = null
            val statusBean = connectionStatusMap[deviceMac]
            if (statusBean != null) {
                statusBean.bleStatus = 3
                statusBean.callbackBle.onServicesDiscovered(deviceMac)
                // The broadcast goes out only for mapped MACs, after the entry's callback has run.
                val sendIntent = Intent("FLAG_CONNECT_STATUS")
                    .putExtra(
                        "BLE_STATUS",
                        3
                    )
                BroadcastSender.send(BaseApplication.appContext, sendIntent)
            }
        }
    }
}
