/*
 * Stores the BLE version on the loaded device record and persists it. Does nothing when no device
 * is loaded.
 */
package app.viewmodel

suspend fun DeviceViewModel.updateBleVersion(bleVersion: String) {
    val deviceTemp = device
    if (deviceTemp != null) {
        deviceTemp.bleVersion = bleVersion
        getDeviceDao().update(deviceTemp)
    }
}
