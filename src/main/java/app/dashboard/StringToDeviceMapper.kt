/*
 * Creates a DeviceViewModel for a device MAC string, for use by MacViewModelFactory.
 */
package app.dashboard

import app.viewmodel.DeviceViewModel

internal object StringToDeviceMapper : (String) -> DeviceViewModel {
    override fun invoke(mac: String): DeviceViewModel = DeviceViewModel(mac)
}
