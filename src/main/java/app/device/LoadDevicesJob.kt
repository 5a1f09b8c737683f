/*
 * Refills ignoredMacs with each stored device's MAC. It then registers this view model for BLE
 * callbacks and starts a scan.
 */
package app.device

import com.pingwang.bluetoothlib.AILinkBleManager

suspend fun BleScanViewModel.loadDevicesJob() {
    val devices = deviceDao.getAll()
    val ignoreList = ignoredMacs
    ignoreList.clear()
    for (device in devices) {
        ignoreList.add(device.macAddress)
    }
    AILinkBleManager.getInstance().setOnCallbackBle(this)
    BleScanViewModel.startScan3()
}
