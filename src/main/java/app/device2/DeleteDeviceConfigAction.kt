/*
 * Removes the saved device config for a MAC address, and does nothing when no row matches.
 */
package app.device2

import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.DeviceConfig

suspend fun deleteDeviceConfig(mac: String) {
    val config: DeviceConfig? = AppDatabase.deviceConfigDao.getDeviceConfigByMac(mac)
    if (config != null) {
        AppDatabase.deviceConfigDao.deleteDeviceConfig(config)
    }
}
