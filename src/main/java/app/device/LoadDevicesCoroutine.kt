package app.device

// Loads the most recent devices, publishes them and fetches their latest data
suspend fun DeviceDataViewModel.loadDevices() {
    val deviceDao = getDeviceDao()
    // At most four devices are published and then refreshed.
    val deviceList = deviceDao.getAllByOrderLimit(4)
    this.getDeviceListLiveData().postValue(deviceList.toMutableList())
    fetchLatestDeviceData(deviceList)
}
