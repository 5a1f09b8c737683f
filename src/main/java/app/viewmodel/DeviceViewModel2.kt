package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.capability.DeviceCapabilities
import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import kotlinx.coroutines.launch
import app.gas.GasType

/**
 * Device view model with feature/detail list loading.
 */
class DeviceViewModel2(deviceMac: String) : BaseDeviceViewModel(deviceMac) {

    /** Cached full feature list */
    val featureLiveData: MutableLiveData<Any?> by lazy {
        MutableLiveData()
    }

    /** Current device details feature list */
    val detailsLiveData: MutableLiveData<List<GasType>> by lazy { MutableLiveData() }

    val dataDao: MutableLiveData<Any?> by lazy {
        MutableLiveData()
    }

    fun refreshDetails() {
        viewModelScope.launch { DeviceDetailsRefreshBlock(this@DeviceViewModel2)() }
    }

    /**
     * Load current device details from database and emit to detailsLiveData.
     */
    suspend fun loadDeviceDetails(mac: String) {
        val detailsDao = getDeviceDao()
        // device is overwritten even when the lookup gives null. An unknown mac clears it and
        // posts nothing.
        this.device = detailsDao.getDeviceByMac(mac)
        val dev = this.device
        if (dev != null) {
            val cid = dev.cid
            // The details list comes from the registry config for the device's cid.
            val details = DeviceCapabilities.forCid(cid).detailsFeature
            val liveData = detailsLiveData
            liveData.postValue(details)
        }
    }

}
