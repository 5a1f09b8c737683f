/*
 * Renames the loaded device in place and saves it; no device, no change.
 */
package app.device

/**
 * 重命名设备
 */
suspend fun DeviceViewModel.renameDevice(newName: String) {
    device2.value?.let { device ->
        device.name = newName
        getDeviceDao().update(device)
    }
}
