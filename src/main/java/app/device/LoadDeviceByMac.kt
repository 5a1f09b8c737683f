package app.device

/**
 * 根据设备 MAC 地址加载设备
 */
suspend fun DeviceViewModel.loadDeviceByMac(
    deviceMac: String
) {
    // When no row matches, device keeps its previous value.
    deviceDao.getDeviceByMac(deviceMac)?.let { device ->
        this.device.postValue(device)
    }
}
