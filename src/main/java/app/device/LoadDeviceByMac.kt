/*
 * Posts the device with this MAC; an unknown MAC changes nothing.
 */
package app.device

/**
 * 根据设备 MAC 地址加载设备
 */
suspend fun DeviceViewModel.loadDeviceByMac(
    deviceMac: String
) {
    getDeviceDao().getDeviceByMac(deviceMac)?.let { device ->
        this.device2.postValue(device)
    }
}
