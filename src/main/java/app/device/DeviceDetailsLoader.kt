/*
 * Looks up a device by MAC and, if found, posts it plus the details and normal-setting feature
 * lists its cid maps to; an unknown MAC posts nothing.
 */
package app.device

import app.capability.DeviceCapabilities

/**
 * 根据设备 MAC 地址加载设备及其功能列表
 */
suspend fun DeviceSettingsViewModel.loadDeviceDetails(
    deviceMac: String
) {
    getDeviceDao().getDeviceByMac(deviceMac)?.let { device ->
        this.device2.postValue(device)
        detailsFeatures.postValue(
            DeviceCapabilities.forCid(device.cid)
                .detailsFeature
        )
        normalSettingFeatures.postValue(
            DeviceCapabilities.forCid(device.cid)
                .normalSettingFeature
        )
    }
}
