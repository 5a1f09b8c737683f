/*
 * Reloads device details by passing the view model's own deviceMac to its loadDeviceDetails.
 */
package app.viewmodel

internal class DeviceDetailsRefreshBlock(
    private val `$this$refreshDeviceDetails`: DeviceViewModel2
) {
    suspend operator fun invoke() {
        val deviceMac = `$this$refreshDeviceDetails`.deviceMac
        `$this$refreshDeviceDetails`.loadDeviceDetails(deviceMac)
    }
}
