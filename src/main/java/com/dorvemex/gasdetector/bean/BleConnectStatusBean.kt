/*
 * Pairs a Bluetooth callback with a needs-connect flag, an optional GasDetectorDevice and a status
 * code defaulting to 4.
 */
package com.dorvemex.gasdetector.bean

import ble.gasdetector.GasDetectorDevice
import com.pingwang.bluetoothlib.listener.OnCallbackBle

class BleConnectStatusBean(
    var needConnect: Boolean,
    val callbackBle: OnCallbackBle,
    var bleDevice: GasDetectorDevice? = null,
    var bleStatus: Int = 4
)
