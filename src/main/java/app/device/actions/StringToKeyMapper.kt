/*
 * Creates a new DeviceSettingsViewModel from the given string on each call.
 */
package app.device.actions

import app.device.DeviceSettingsViewModel

/** 由字符串参数创建 DeviceSettingsViewModel */
object StringToKeyMapper : Function1<String, DeviceSettingsViewModel> {
    override fun invoke(p1: String) = DeviceSettingsViewModel(p1)
}
