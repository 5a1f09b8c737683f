/*
 * After five seconds, asks the device for offline records newer than the last one stored for this
 * MAC, then arms a three-second timeout.
 */
package app.viewmodel

import kotlinx.coroutines.delay

suspend fun DeviceViewModel.queryOfflineData() {
    delay(5000)
    val cur = dataDao.getLastOffLineDataByMac(deviceMac)
    // Stays 0 when nothing is stored, so the request starts from time zero.
    var timestamp: Long = 0
    if (cur != null) {
      timestamp = cur.createTime.toLong()
    }
    val deviceInfoTemp = getDeviceInfo()
    if (deviceInfoTemp != null) {
      // Command 19 followed by the last stored record time in seconds, big-endian
      val seconds = timestamp / 1000
      deviceInfoTemp.sendRaw(
        byteArrayOf(
          19,
          (seconds shr 24).toByte(),
          (seconds shr 16).toByte(),
          (seconds shr 8).toByte(),
          seconds.toByte()
        )
      )
      tempUnitLiveData.postValue(true)
      // Removing any pending 3003 first means repeated queries leave only one timeout pending.
      handler.removeMessages(3003)
      handler.sendEmptyMessageDelayed(3003, 3000)
    }
}
