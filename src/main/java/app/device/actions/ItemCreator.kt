/*
 * Each call builds a new DeviceOptionsViewModel for the given MAC string.
 */
package app.device.actions

import app.device.DeviceOptionsViewModel

internal val deviceOptionsViewModelProvider: (String) -> DeviceOptionsViewModel = { mac -> DeviceOptionsViewModel(mac) }
