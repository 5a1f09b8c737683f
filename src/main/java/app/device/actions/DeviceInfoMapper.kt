/*
 * Creates a DeviceViewModel for the MAC address it is given.
 */
package app.device.actions

import app.device.DeviceViewModel

object DeviceInfoMapper : (String) -> DeviceViewModel {
    override fun invoke(macAddress: String): DeviceViewModel {
        return DeviceViewModel(macAddress)
    }
}
