package app.device

// Copies the stored name of the device onto the matching entry of the current list
suspend fun DeviceDataViewModel.updateDeviceName(deviceMac: String) {
    val deviceDao = getDeviceDao()
    val device = deviceDao.getDeviceByMac(deviceMac)
    if (device != null) {
        val currentList = this.getDeviceListLiveData().value
        if (currentList != null) {
            for (existingDevice in currentList) {
                if (device.macAddress == existingDevice.macAddress) {
                    // Edits the listed object in place, renaming only the first MAC match.
                    existingDevice.name = device.name
                    break
                }
            }
        }
        // Sent whenever the device is stored, even if no list entry matched.
        getConfigLiveData().postValue(true)
    }
}
