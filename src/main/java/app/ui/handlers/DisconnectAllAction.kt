/*
 * Scheduled action that logs, then asks the Bluetooth library's manager to disconnect every
 * device, but only while BleConnectManager still tracks at least one connection.
 */
package app.ui.handlers

import android.util.Log
import ble.gasdetector.BleConnectManager
import com.pingwang.bluetoothlib.AILinkBleManager
import kotlin.jvm.functions.Function0

object DisconnectAllAction : Function0<Unit> {
    override fun invoke() {
        Log.i("MainActivity", "MSG_DISCONNECT_ALL_DEVICE")
        if (!BleConnectManager.connectionStatusMap.isEmpty()) {
            AILinkBleManager.getInstance().disconnectAll()
        }
    }
}
