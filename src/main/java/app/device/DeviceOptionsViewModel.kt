/*
 * Builds fixed label lists for the device option pickers once, at construction. It also forwards
 * altitude calibration reports from the detector as rounded integers, but only while the
 * calibration flag holds 1. onCleared unregisters the model from the device's listeners.
 */
package app.device

import app.ui.compat.ViewHelper
import app.devices.adapter.DecimalFormatter
import app.ui.helpers.DeviceViewModel
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener

class DeviceOptionsViewModel(deviceMac: String) : DeviceViewModel(deviceMac), OnGasDetectorInfoListener {
    val calibrationEnabled = ViewHelper.createLazy(LiveDataFactoryAlt)
    val calibratedAltitude = ViewHelper.createLazy(LiveDataFactory6)
    /**
     * 105 entries; index 99 is "0" and index 100 is "-0".
     */
    val co2Options: ArrayList<String>
    val tempOptions: ArrayList<String>
    val altitudeOptions: ArrayList<String>
    val humidityOptions: ArrayList<String>
    val zeroOption: ArrayList<String>

    init {
        // 99 down to 0, then "-0" and -1 down to -4
        val co2Opts = mutableListOf<String>()
        repeat(100) { co2Opts.add(Integer.toString(99 - it)) }
        co2Opts.add("-0")
        repeat(4) { co2Opts.add(Integer.toString(-1 - it)) }
        this.co2Options = ArrayList(co2Opts)

        val tempOpts = mutableListOf<String>()
        // 100 entries from 99 down to 0, each passed through DecimalFormatter.
        repeat(100) { tempOpts.add(DecimalFormatter.format(99 - it).toString()) }
        this.tempOptions = ArrayList(tempOpts)

        // 328 down to 0, then "-0" and -1 down to -16
        val altOpts = mutableListOf<String>()
        // 346 entries in all: index 0 is "328", 328 is "0", 329 is "-0" and 330 is "-1".
        repeat(329) { altOpts.add(Integer.toString(328 - it)) }
        altOpts.add("-0")
        repeat(16) { altOpts.add(Integer.toString(-1 - it)) }
        this.altitudeOptions = ArrayList(altOpts)

        val humOpts = mutableListOf<String>()
        repeat(100) { humOpts.add(DecimalFormatter.format(99 - it).toString()) }
        this.humidityOptions = ArrayList(humOpts)

        this.zeroOption = ArrayList(listOf("00"))
    }

    override fun onCleared() {
        // If the device is not found, nothing is removed.
        BleConnectManager.getDevice(deviceMac)?.listeners?.remove(this)
    }

    override fun onAltitudeCalibration(altitude: Float) {
        // If the flag is null, or anything other than 1, the report is dropped.
        val enabled = calibrationEnabled.value.value
        if (enabled != null && 1 == enabled) {
            calibratedAltitude.value.postValue(ViewHelper.roundToInt(altitude))
        }
    }
}
