/*
 * Holds the observable state for one device's detail screen and launches the tasks that fill it.
 * refresh runs LoadHistoryFeatureTask on the view model scope, while loadHistory and
 * syncOfflineHistory run QueryDayDataTask and QueryDataBoundsTask on the IO dispatcher. Each task
 * is handed this view model.
 */
package app.device

import androidx.lifecycle.viewModelScope
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDataDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.MutableValue
import app.gas.GasType
import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import com.dorvemex.libdatabase.entity.DeviceData

class DeviceDetailViewModel2(deviceMac: String): BaseDeviceViewModel(deviceMac) {
    val connectionLiveData: MutableValue<Any> by lazy(LiveDataSupplierA)
    /**
     * historyLiveData, weatherLiveData and sensorLiveData are Lazy objects, not delegates, so
     * callers read them through value.
     */
    val historyLiveData = lazy { MutableValue<List<DeviceData>>() }
    val historyFeatureLiveData = MutableValue<List<GasType>>()
    val alarmLiveData = MutableValue<Any>()
    val summaryLiveData: MutableValue<Any> by lazy(LiveDataSupplierB)
    val weatherLiveData = lazy(LiveDataSupplierC)
    val sensorLiveData = lazy(LiveDataSupplierD)
    val statusLiveData = MutableValue<Any>()
    /**
     * The DAO is fetched from AppDatabase only when value is first read.
     */
    val deviceDataDao: Lazy<DeviceDataDao> = lazy {
        AppDatabase.deviceDataDao
    }

    companion object {
        /**
         * Forces the lazy DAO of the given view model and returns it.
         */
        fun getDeviceDataDao(deviceViewModel: DeviceDetailViewModel2): DeviceDataDao {
            return deviceViewModel.deviceDataDao.value
        }
    }

    fun refresh() {
        viewModelScope.launch { LoadHistoryFeatureTask(this@DeviceDetailViewModel2).run() }
    }

    /**
     * time is passed unchanged to QueryDayDataTask.
     */
    fun loadHistory(time: Long) {
        viewModelScope.launch(Dispatchers.IO) { QueryDayDataTask(time, this@DeviceDetailViewModel2).run() }
    }

    fun syncOfflineHistory() {
        viewModelScope.launch(Dispatchers.IO) { QueryDataBoundsTask(this@DeviceDetailViewModel2).run() }
    }
}
