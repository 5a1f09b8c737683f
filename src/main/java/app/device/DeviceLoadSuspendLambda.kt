package app.device

import app.capability.DeviceCapabilities

/**
 * If no device is stored for the MAC, nothing is posted. Stored config goes through the same
 * handlers as live device reports.
 */
internal suspend fun DeviceSettingViewModel.loadDeviceSettings() {
    curDevice = getDeviceDao().getDeviceByMac(deviceMac)
    curDevice?.let {
        val device = DeviceCapabilities.forCid(it.cid)
        weatherSettings.postValue(device.weatherSettingFeature)
        val bean = getDeviceConfig()
        onAbnormalWeatherAlert(bean.alertTime, bean.alertPressure)
        onAltitudeSicknessWaring(bean.hypoxiaHpa)
    }
}
