/*
 * Reads all stored devices, checks whether the first one's capability config lists a barometric or
 * altitude unit, and sets a key-value flag once such a device is bound. It then posts a state code
 * to deviceList from that first-bind result and whether exactly five devices exist.
 */
package app.device

import app.device2.DorveMexKvStore
import app.capability.DeviceCapabilities
import feature.ConcentrationUnit

suspend fun BleScanViewModel.barometricModeSync() {
    val devices = deviceDao.getAll()
    val deviceCount = devices.size
    // first() throws on an empty table, so at least one stored device must exist.
    val cid = devices.first().cid
    val config = DeviceCapabilities.forCid(cid)
    val barometricFeature = config.barometricFeature
    val supportsBarometric = barometricFeature.isNotEmpty() &&
        (barometricFeature.contains(ConcentrationUnit.BAROMETRIC_UNIT)
            || barometricFeature.contains(ConcentrationUnit.ALTITUDE_UNIT))

    // The flag is read before it is set below, so this is true only on the first supporting call.
    val firstBarometricBind = supportsBarometric && !DorveMexKvStore.hasBindSupportBarometricUnit
    if (supportsBarometric) DorveMexKvStore.hasBindSupportBarometricUnit = true
    // 3: five devices and first barometric bind, 2: first barometric bind only, 1: five devices only, 0: neither
    val state = when {
        // Five devices on a first bind give 3; six devices with no new bind give 0.
        deviceCount == 5 && firstBarometricBind -> 3
        deviceCount != 5 -> if (firstBarometricBind) 2 else 0
        else -> 1
    }
    deviceList.postValue(state)
}
