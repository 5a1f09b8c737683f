/*
 * Loads this device's records for one day into historyLiveData, posting true to summaryLiveData
 * when that day has none.
 */
package app.device

import app.util.ResultUtils

class QueryDayDataTask(private val dayTimestamp: Long, private val owner: DeviceDetailViewModel2)  {

    suspend fun run() {
        val start = ResultUtils.startOfDay(dayTimestamp)
        // The window runs from start through start + 86,399,999 ms, which is 24 hours minus one
        // millisecond, inclusive.
        val list =
            DeviceDetailViewModel2.getDeviceDataDao(owner).queryDataByTimeRangeDesc(owner.deviceMac, start, start + 24 * 60 * 60 * 1000 - 1)
        if (list.isNotEmpty()) {
            owner.historyLiveData.value.postValue(list)
        } else {
            owner.summaryLiveData.postValue(true)
        }
    }
}
