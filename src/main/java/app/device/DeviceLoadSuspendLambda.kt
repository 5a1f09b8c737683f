/*
 * Looks up the device by MAC and, if found, publishes its weather features and replays the stored
 * config through the view model's listener callbacks.
 */
package app.device

import app.capability.DeviceCapabilities

internal suspend fun DeviceSettingViewModel.loadDeviceSettings() {
    device = getDeviceDao().getDeviceByMac(deviceMac)
    device?.let {
        val device = DeviceCapabilities.forCid(it.cid)
        weatherSettings.postValue(device.weatherSettingFeature)
        val bean = deviceConfig
        onAbnormalWeatherAlert(bean.alertTime, bean.alertPressure)
        onAltitudeSicknessWaring(bean.hypoxiaHpa)
        onFishingWeatherVariation(bean.hour24, bean.hour48)
    }
}
