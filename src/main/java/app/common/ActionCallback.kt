package app.common

import app.device.actions.BleDeviceConnectAction
import app.devices.adapter.DeviceAdapter
import com.dorvemex.gasdetector.bean.BindDevice
import com.dorvemex.gasdetector.ui.device.AddDeviceActivity
import com.dorvemex.gasdetector.ui.device.adapter.`SearchDeviceAdapter$OnItemClickListener`

/**
 * The found-device list's click listener in AddDeviceActivity: a tap on a row connects to that
 * device (BleDeviceConnectAction). A null device is ignored.
 */
class ActionCallback(
    kind: Int,
    private val activity: AddDeviceActivity,
    private val adapter: DeviceAdapter,
    flag: Boolean
) : `SearchDeviceAdapter$OnItemClickListener` {
    override fun onItemClick(position: Int, device: BindDevice?) {
        BleDeviceConnectAction(activity, device ?: return, adapter, position)()
    }
}
