/*
 * Saves the given devices through the dao, then posts true to devicesUpdated.
 */
package app.device

/**
 * 更新设备顺序
 */
suspend fun EditDeviceSortViewModel.updateDevices(sortedDevices: ArrayList<com.dorvemex.libdatabase.entity.Device>) {
    deviceDao.updateDevices(sortedDevices)
    devicesUpdated.postValue(
        true
    )
}
