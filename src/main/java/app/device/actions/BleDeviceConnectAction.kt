/*
 * Starts a BLE connection to one listed device, or shows a toast if the activity is already
 * searching. It marks the activity as searching and the device as connecting and refreshes that
 * single row. It then looks up the scan result stored in pendingItems under the device MAC,
 * records that MAC on the view model and connects through AILinkBleManager.
 */
package app.device.actions

import com.pingwang.bluetoothlib.AILinkBleManager
import com.dorvemex.gasdetector.bean.BindDevice
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import app.devices.adapter.DeviceAdapter
import app.common.ToastHelper

class BleDeviceConnectAction(
    private val activity: AddDeviceActivity,
    private val device: BindDevice,
    private val adapter: DeviceAdapter,
    private val position: Int,
) : () -> Any {
    override fun invoke(): Any {
        if (activity.isSearching) {
            ToastHelper.show(
                activity.binding.root,
                activity.activityContext.getString(2131886361),
                -1,
                true
            )
        } else {
            activity.isSearching = true
            device.isConnecting = true
            adapter.notifyItemRangeChanged(position, 1, null)
            val bleValueBean = activity.pendingItems[device.deviceMac]
            var result: Any? = null
            if (bleValueBean != null) {
                activity.viewModel.connectedMac = bleValueBean.mac
                AILinkBleManager.getInstance().connectDevice(bleValueBean)
                result = Unit
            }
            /* 未扫描到设备 重置状态 */
            if (result == null) {
                // With no scan result for this MAC, posting false tells observers of
                // connectionState that no connection was started.
                activity.viewModel.connectionState.postValue(false)
            }
        }
        return Unit
    }
}
