/*
 * Stores the MCU version on the loaded device record, persists it, then logs it under TagOther.
 * Returns early when no device is loaded.
 */
package app.viewmodel

import app.ui.ViewUtils

suspend fun DeviceViewModel.updateMcuVersion(mcuVersion: String) {
    val deviceTemp = device ?: return
    deviceTemp.mcuVersion = mcuVersion
    getDeviceDao().update(deviceTemp)
    ViewUtils.logOther("TagOther", "$deviceMac: onMcuVersion = $mcuVersion")
}
