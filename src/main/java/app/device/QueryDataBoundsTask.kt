/*
 * Posts the device's first and last record times to alarmLiveData as a two-element array, or an
 * empty array if either lookup returns null.
 */
package app.device

class QueryDataBoundsTask (private val owner: DeviceDetailViewModel2)  {

    suspend fun run() {
        val last = DeviceDetailViewModel2.getDeviceDataDao(owner).getLastDataByMacLimitTime(owner.deviceMac)
        val first = DeviceDetailViewModel2.getDeviceDataDao(owner).getFirstDataByMac(owner.deviceMac)
        if (last != null && first != null) {
            // Index 0 holds the first record's time and index 1 holds the last record's time.
            val arr = arrayOf(first.createTime, last.createTime)
            owner.alarmLiveData.postValue(arr)
        } else {
            owner.alarmLiveData.postValue(emptyArray<Long>())
        }
    }
}
