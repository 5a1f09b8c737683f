/*
 * Loads the device by MAC into owner.device. If one is found, posts its cid's history feature to
 * historyFeatureLiveData, then calls syncOfflineHistory.
 */
package app.device

import app.capability.DeviceCapabilities

class LoadHistoryFeatureTask(private val owner: DeviceDetailViewModel2) {

    suspend fun run() {
        owner.device = owner.getDeviceDao().getDeviceByMac(owner.deviceMac)
        owner.device?.let {
            val historyFeature = DeviceCapabilities.forCid(it.cid).historyFeature
            owner.historyFeatureLiveData.postValue(historyFeature)
            owner.syncOfflineHistory()
        }
    }
}
