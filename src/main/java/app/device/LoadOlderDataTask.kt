/*
 * Queries one record older than the createTime of the shown list's last entry and calls
 * loadHistory with that record's time. Posts true to summaryLiveData when no list is shown or no
 * older record exists.
 */
package app.device

class LoadOlderDataTask(private val owner: DeviceDetailViewModel2) {

    suspend fun run() {
        val existingList = owner.historyLiveData.value.value ?: run {
            owner.summaryLiveData.postValue(true)
            return
        }
        val lastTime = existingList.last().createTime
        val data = owner.deviceDataDao.value.queryDataListLtLimitTime(owner.deviceMac, lastTime, 1)
        if (data.isNotEmpty()) {
            owner.loadHistory(data.first().createTime)
        } else {
            owner.summaryLiveData.postValue(true)
        }
    }
}
