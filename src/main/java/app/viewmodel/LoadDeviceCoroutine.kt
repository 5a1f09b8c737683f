package app.viewmodel

import app.capability.DeviceCapabilities

suspend fun DeviceViewModel.loadDevice() {
    // The database is queried only when no device is cached.
    val device = device ?: getDeviceDao().getDeviceByMac(deviceMac)
    if (device != null) {
        val deviceTypeTemp = DeviceCapabilities.forCid(device.cid)
        sensorFeatureLiveData.postValue(deviceTypeTemp.deviceFeature)
        weatherLiveData.postValue(deviceTypeTemp.homeBtnFeature)
        unitFeatureLiveData.postValue(deviceTypeTemp.barometricFeature)
        gasDetector = deviceTypeTemp
    }
    // Runs even when no device is found, leaving device null and gasDetector unchanged.
    this.device = device
    // The page's session connects its device once it is known; a failed start asks the user (humidityLiveData).
    if (device != null) connectDevice()
}
