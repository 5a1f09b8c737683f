/*
 * Base view model for screens tied to one device MAC, combining the live BLE device, its stored
 * config and the device DAO. The BLE lookup and the config load are repeated on every access,
 * while the DAO is resolved once and then cached. Subclasses stop listening in unregisterListener,
 * which runs when the model is cleared.
 */
package app.ui.helpers

import androidx.lifecycle.ViewModel

import ble.gasdetector.BleConnectManager
import ble.gasdetector.GasDetectorDevice

import app.device2.DeviceConfigCache

import com.dorvemex.libdatabase.dao.DeviceDao
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceConfig

abstract class DeviceViewModel(val deviceMac: String) : ViewModel() {
    var device: Device? = null
    /**
     * The DAO is first read when getDeviceDao is called, not when the model is built.
     */
    val deviceDaoLazy = lazy(DeviceDaoProvider)

    fun getDeviceInfo(): GasDetectorDevice? {
        return BleConnectManager.getDevice(deviceMac)
    }

    fun hasDeviceInfo(): Boolean {
        return getDeviceInfo() != null
    }

    val deviceConfig: DeviceConfig
        // A device with no stored config gets a default one.
        get() = DeviceConfigCache.loadDeviceConfig(deviceMac)

    /** Subclasses that listen to the device stop listening here. */
    open fun unregisterListener() {}

    override fun onCleared() {
        unregisterListener()
    }

    fun getDeviceDao(): DeviceDao {
        return deviceDaoLazy.value as DeviceDao
    }
}
