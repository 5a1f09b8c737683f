/*
 * Data class pairing a database Device with optional DeviceData and a status defaulting to 4.
 */
package com.dorvemex.gasdetector.bean

import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData

data class DeviceAndDataBean(
    val device: Device, var data: DeviceData? = null,
    var deviceStatus: Int = 4
)
