/*
 * Runs on the given looper and handles messages for one device address on behalf of the view model
 * that created it. For a compensation view model, every message republishes the stored
 * compensation zone, whatever its what code. For a device view model, code 3001 syncs the device
 * config and 3003 ends the offline-history wait. Other codes are ignored.
 */
package app.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui.helpers.DeviceViewModel as BaseDeviceViewModel
import app.device.CompensationViewModel
import app.device2.DeviceConfigCache
import app.device2.DorveMexKvStore as KvStore

class DeviceMessageHandler : Handler {
  private val owner: BaseDeviceViewModel
  private val address: String

  constructor(address: String, deviceViewModel: DeviceViewModel, looper: Looper) : super(looper) {
    this.address = address
    this.owner = deviceViewModel
  }

  constructor(compensationViewModel: CompensationViewModel, address: String, looper: Looper) : super(looper) {
    this.address = address
    this.owner = compensationViewModel
  }

  override fun handleMessage(msg: Message) {
    val owner = owner
    when (owner) {
      is CompensationViewModel -> {
        val compensationZone = KvStore.getCompensationZone(address)
        owner.publishCompensation(compensationZone)
      }
      is DeviceViewModel -> {
        when (msg.what) {
          3001 -> DeviceConfigCache.syncDeviceConfig(address)
          3003 -> {
            // 3003 is the timeout that queryOfflineData schedules three seconds after its request.
            // It drops buffered history and posts false to tempUnitLiveData.
            owner.pendingHistory.clear()
            owner.tempUnitLiveData.postValue(false)
          }
          else -> {}
        }
      }
      else -> {
        // Unknown owner type, do nothing
      }
    }
  }

}
