/*
 * Deletes this device's records between startTime and endTime, then posts true to sensorLiveData,
 * or false if the deletion throws.
 */
package app.device

class DeleteDataRangeTask(private val owner: DeviceDetailViewModel2, private val startTime: Long, private val endTime: Long) {

    suspend fun run() {
        try {
            owner.deviceDataDao.value.deleteDataByTimeRange(owner.deviceMac, startTime, endTime)
            owner.sensorLiveData.value.postValue(true)
        } catch (e: Exception) {
            owner.sensorLiveData.value.postValue(false)
        }
    }
}
