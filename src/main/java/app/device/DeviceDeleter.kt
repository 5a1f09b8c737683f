/*
 * Deletes the loaded device and clears what is kept for it: database row, cached config, BLE link,
 * stored settings and readings.
 */
package app.device

import app.device2.DorveMexKvStore as AppKvStore
import app.device2.CustomKvStore
import app.device2.DeviceConfigCache
import app.device2.deleteDeviceConfig
import com.dorvemex.libdatabase.AppDatabase
import ble.gasdetector.BleConnectManager
import mmkv.store.MmkvStore
import com.pingwang.bluetoothlib.AILinkBleManager

/**
 * 删除设备
 */
suspend fun DeviceViewModel.deleteDevice() {
    // Nothing happens when no device has been loaded into device2.
    device2.value?.let { device ->
        getDeviceDao().deleteDevice(device)
        DeviceConfigCache.remove(deviceMac)
        AILinkBleManager.getInstance().disconnect(deviceMac)
        BleConnectManager.connectionStatusMap.remove(deviceMac)
        // Its stored settings and readings go with it.
        deleteDeviceConfig(deviceMac)
        // The range 0 to Long.MAX_VALUE takes every reading stamped at or after zero.
        AppDatabase.deviceDataDao.deleteDataByTimeRange(deviceMac, 0L, Long.MAX_VALUE)
        // Observers get true before the two key-value flags below are written.
        stateHolder.postValue(true)
        MmkvStore.encode(CustomKvStore.mmkv, "${deviceMac}_AD", false)
        MmkvStore.encode(AppKvStore.mmkv, "${deviceMac}_FIRST_BIND", true)
    }
}
