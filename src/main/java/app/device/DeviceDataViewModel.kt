/*
 * Holds observable holders for a device screen, each created on first access through Kotlin lazy,
 * and fills latestDataLiveData with the newest stored record for each device. loadDeviceData reads
 * the current device list and moves to the IO dispatcher. There, fetchLatestDeviceData queries the
 * data DAO once per MAC address and posts the list.
 */
package app.device

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.MutableValue
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceDataViewModel : ViewModel() {

    private val deviceListLiveData = lazy { MutableValue<List<Device>>() }
    val deviceListLazyHolder by lazy { MutableValue<List<Device>>() }

    val main by lazy { MutableValue<DeviceData>() }
    val status by lazy { MutableValue<Int>() }
    val clickEvent = lazy { MutableValue<Boolean>() }
    val showDeviceEvent by lazy { MutableValue<String>() }
    val foregroundEvent by lazy { MutableValue<Boolean>() }
    val latestDataLiveData = lazy { MutableValue<MutableList<DeviceData>>() }

    fun getDeviceListLiveData() = deviceListLiveData
            .value as MutableLiveData<List<Device>>

    /**
     * A null device list is treated as empty, which still posts an empty list after the delay. The
     * list is read inside the coroutine, so it is whatever the holder holds when the IO task
     * starts.
     */
    fun loadDeviceData() {
        viewModelScope.launch(Dispatchers.IO) {
            // 调用挂起函数
            fetchLatestDeviceData(getDeviceListLiveData().value ?: emptyList())
        }
    }


    val stringLazy = lazy { MutableValue<String>() }


    val liveDataLazy = lazy { MutableValue<Nothing>() }

    private val deviceDataDao = lazy { AppDatabase.deviceDataDao }

    private val deviceDao = lazy(DeviceDaoProvider)

    fun getDeviceDao() = deviceDao.value

    /**
     * 设备名称更新后发送 true
     */
    val configLazy = lazy(StateLiveDataFactoryAlt)

    fun getConfigLiveData() = configLazy.value

    /**
     * 设备改名后，把新名称同步到当前列表
     */
    fun updateDeviceTitle(deviceMac: String) {
        // The call returns at once, and updateDeviceName for this MAC runs later on the IO
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) { updateDeviceName(deviceMac) }
    }



    // --- Helper: 批量获取最新数据 ---
    suspend fun fetchLatestDeviceData(devices: List<Device>) {
        // 模拟延迟
        delay(500)


        // Holds one entry per device in input order. For devices A and B where only A has a
        // record, the result is A's record, then DeviceData(macAddress = B). The list is posted
        // rather than set because this runs on the IO dispatcher.
        val data = mutableListOf<DeviceData>()

        for (device in devices) {
            val macAddress = device.macAddress
            // 尝试获取最新数据
            val deviceData = deviceDataDao.value.getLastDataByMacLimitTime(macAddress)

            // 无论是否为空，都需要保持列表顺序
            data.add(deviceData ?: DeviceData(macAddress = macAddress))
        }

        // 更新 UI (LiveData)
        latestDataLiveData.value.postValue(data)
    }
}
