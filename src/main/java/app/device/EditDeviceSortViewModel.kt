/*
 * Backs the device sort screen; the DAO and the save signal are built only when first read.
 */
package app.device

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.MutableValue
import com.dorvemex.gasdetector.bean.SortBean
import kotlinx.coroutines.launch

/**
 * 设备排序页的 ViewModel
 */
class EditDeviceSortViewModel(application: Application) : AndroidViewModel(application) {

    val deviceDao by lazy(DeviceDaoProvider)

    /**
     * 排序后的设备列表
     */
    val sortedDevices = MutableValue<List<SortBean>>()

    /**
     * 保存顺序后发送 true
     */
    val devicesUpdated by lazy(StateLiveDataFactoryAlt2)

    fun loadAndSortDevices() {
        // Runs in viewModelScope without a dispatcher, so clearing the view model cancels the
        // load.
        viewModelScope.launch { loadSortedDevices() }
    }
}
