package app.device.actions

import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

class AlarmLevelFirstWheelListener(
    private val activity: AlarmLevelSettingActivity
) : WheelOneDialog.OnBtnClickListener {
    override fun onConfirm(item: SettingItemBean) {
        val valueText = activity.binding.tvLowAlarm
        valueText.setText(item.showContent)
        val modeValue = item.value
        // The other level is parsed from its label. toInt throws if that text is empty or not a
        // number.
        val onValue = activity.binding.tvHighAlarm.text.toString().toInt()
        val device = BleConnectManager.getDevice(activity.viewModel.deviceMac)
        if (device == null) {
            return
        }
        // Command: level, 1, then both values as 16-bit big-endian
        when (activity.alarmLevel) {
            // The low level goes first, as the detector reads it. For example, low 50 and high 300
            // gives 02 01 00 32 01 2C. Other levels send nothing.
            2 -> device.sendRaw(byteArrayOf(2, 1, (modeValue shr 8).toByte(), modeValue.toByte(), (onValue shr 8).toByte(), onValue.toByte()))
            5 -> device.sendRaw(byteArrayOf(5, 1, (modeValue shr 8).toByte(), modeValue.toByte(), (onValue shr 8).toByte(), onValue.toByte()))
        }
    }
}
