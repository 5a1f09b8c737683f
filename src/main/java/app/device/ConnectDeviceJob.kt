/*
 * Turns a scanned BLE device into a stored Device row, then disconnects it, loads its product
 * config and, after one second, posts true to connectionState. Null, empty and ignored MACs return
 * at once, as does a MAC with no known device or value bean. A row with the same MAC is updated in
 * place; otherwise a new row is added.
 */
package app.device

import app.device2.ProductInfoLoader
import com.pingwang.bluetoothlib.AILinkBleManager
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.delay

suspend fun BleScanViewModel.connectDeviceJob(mac: String?) {
    if (mac.isNullOrEmpty()) {
        return
    }
    if (ignoredMacs.contains(mac)) return
    // connectedMac is cleared even when no device or value bean is then found.
    connectedMac = ""
    val bleDevice = AILinkBleManager.getInstance().getBleDevice(mac)
    if (bleDevice != null) {
        val bleValueBean = bleDevice.getBleValueBean()
        if (bleValueBean != null) {
            val deviceMac = bleValueBean.mac
            val cid = bleValueBean.cid
            val vid = bleValueBean.vid
            val pid = bleValueBean.pid
            val name = bleValueBean.name

            // Id 0 lets a new row get its key; a stored MAC is updated under its row's id. The "Neptune"
            // fallback name applies when the device reports no name.
            val device = Device(0, System.currentTimeMillis(), deviceMac, cid, vid, pid, name ?: "Neptune", null, bleDevice.getVersion(), null, 0)

            val stored = deviceDao.getDeviceByMac(device.macAddress)
            if (stored != null) {
                deviceDao.update(device.copy(id = stored.id))
            } else {
                val devices = deviceDao.getAllByOrder()
                // A new row takes the first row's sortOrder minus one, so a first of 0 gives -1;
                // an empty table starts at 0.
                device.sortOrder = if (devices.isEmpty()) 0 else devices.first().sortOrder - 1
                deviceDao.addDevice(device)
            }

            AILinkBleManager.getInstance().disconnect(mac)
            ProductInfoLoader.loadProductConfig(device)
            // Observers get true only after the disconnect and config-load calls have returned and
            // this pause has passed.
            delay(1000)
            connectionState.postValue(true)
        }
    }

}
