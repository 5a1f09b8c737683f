package app.connection

import androidx.lifecycle.ViewModel
import ble.gasdetector.BleConnectManager

/**
 * Tells every connected detector the unit the user picked (More tab): temperature (0x0A), barometric pressure
 * (0x0B) and altitude (0x1E) units, each as [cmd, 1 = set, unit].
 */
class ConnectionViewModel : ViewModel() {
    fun pushTemperatureUnitToDevice(unit: Int) = push(0x0A, unit)

    fun pushPressureUnitToDevice(unit: Int) = push(0x0B, unit)

    fun pushLengthUnitToDevice(unit: Int) = push(0x1E, unit)

    private fun push(cmd: Int, unit: Int) {
        for (status in BleConnectManager.connectionStatusMap.values) {
            status.bleDevice?.sendRaw(byteArrayOf(cmd.toByte(), 1, unit.toByte()))
        }
    }
}
