/*
 * Queries one record newer than the createTime of the shown list's first entry and calls
 * loadHistory with that record's time. Posts true to summaryLiveData if no list is shown or no
 * newer record exists.
 */
package app.device

class LoadNewerDataTask(private val owner: DeviceDetailViewModel2) {

    suspend fun run() {
        val existingList = owner.historyLiveData.value.value ?: run {
            owner.summaryLiveData.postValue(true)
            return
        }
        val gtTime = existingList.first().createTime
        val data = owner.deviceDataDao.value.queryDataListGtLimitTime(owner.deviceMac, gtTime, 1)
        if (data.isNotEmpty()) {
            owner.loadHistory(data.first().createTime)
        } else {
            owner.summaryLiveData.postValue(true)
        }
    }
}
