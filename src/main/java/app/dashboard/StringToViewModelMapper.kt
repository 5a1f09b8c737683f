/*
 * Creates a DeviceChartViewModel for a device MAC string, for use by MacViewModelFactory.
 */
package app.dashboard

import app.viewmodel.DeviceChartViewModel

internal object StringToViewModelMapper : (String) -> DeviceChartViewModel {
    override fun invoke(mac: String): DeviceChartViewModel = DeviceChartViewModel(mac)
}
