package app.device

import androidx.lifecycle.viewModelScope
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDataDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.livedata.MutableValue

/**
 * Every task below runs in viewModelScope, so clearing the view model cancels it.
 */
class DeviceViewModel(deviceMac: String): BaseDeviceViewModel(deviceMac) {
    val connectionLiveData: MutableValue<Any> by lazy { MutableValue<Any>() }
    val historyLiveData = MutableValue<Any>()
    val alarmLiveData = MutableValue<Any>()
    val summaryLiveData: MutableValue<Any> by lazy { MutableValue<Any>() }
    val weatherLiveData: MutableValue<Any> by lazy { MutableValue<Any>() }
    val sensorLiveData: MutableValue<Any> by lazy { MutableValue<Any>() }
    val statusLiveData = MutableValue<Any>()
    /**
     * The DAO is fetched once, on first access.
     */
    val deviceDataDao: DeviceDataDao by lazy {
        AppDatabase.deviceDataDao
    }

    companion object {
        fun getDeviceDataDao(deviceViewModel: DeviceViewModel): DeviceDataDao {
            return deviceViewModel.deviceDataDao
        }
    }

    fun refresh() {
        // This task runs on the scope's default dispatcher, unlike the two IO tasks below.
        viewModelScope.launch { loadHistoryFeatureTask() }
    }

    /**
     * The time is passed unchanged to the day query.
     */
    fun loadHistory(time: Long) {
        viewModelScope.launch(Dispatchers.IO) { queryDayDataTask(time) }
    }

    fun syncOfflineHistory() {
        viewModelScope.launch(Dispatchers.IO) { queryDataBoundsTask() }
    }
}
