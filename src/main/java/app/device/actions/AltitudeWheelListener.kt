/*
 * Receives the two picks from the altitude wheel dialog and joins them into one integer shown in
 * rightText. When calibrationMode is 1, it also stores the value in meters on deviceConfig and
 * sends it to the connected device.
 */
package app.device.actions

import ble.gasdetector.BleConnectManager
import app.device2.DorveMexKvStore as SettingsStore
import app.ui.compat.ViewHelper
import com.dorvemex.gasdetector.ui.device.AltitudeSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelTwoDialog

class AltitudeWheelListener(
    private val activity: AltitudeSettingActivity
) : WheelTwoDialog.OnBtnClickListener {

    override fun onConfirm(itemFirst: String, itemSecond: String) {
        // The picks are concatenated as text before parsing, so "12" and "34" give 1234.
        val index = (itemFirst + itemSecond).toInt()
        val b = activity
        b.pendingMode = index
        b.binding.rightText.text = index.toString()
        val viewModel = b.viewModel
        val value = b.calibrationMode
        val mode = b.pendingMode

        val config = viewModel.deviceConfig
        val newFirst = 1 == value
        if (newFirst) {
            val altitude = mode.toFloat()
            // Values entered in feet are converted to meters before sending
            val meters = if (SettingsStore.altitudeUnit != 0) altitude * 0.3048f else altitude
            val value3 = ViewHelper.roundToInt(meters)
            config.altitudeM = value3
            // getDevice may return null; then altitudeM is still updated but no command is sent.
            val type = BleConnectManager.getDevice(viewModel.deviceMac)
            type?.sendFloatCommand(value3.toFloat())
        }
    }
}
