/*
 * Handles the wheel dialog's confirm. It shows the chosen value with the hour unit in the tendency
 * view and sends that value to the activity's device.
 */
package app.device.actions

import app.ui.helpers.DeviceViewModel
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.HourlyPressureTendencySetActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog

/** 应用各种回调监听器（WheelOne） */
class PressureWheelListener(private val activity: HourlyPressureTendencySetActivity) : WheelOneDialog.OnBtnClickListener {
    override fun onConfirm(bean: SettingItemBean) {
        activity.binding.tendencyView.hint = (bean.value).toString() + activity.hourUnit
        val viewModel: DeviceViewModel = activity.viewModel
        // toByte keeps only the low 8 bits, so 200 is sent as -56. If no device is found for the
        // MAC, nothing is sent.
        val value = bean.value
        // 指令 37, 1 后跟所选数值
        BleConnectManager.getDevice(viewModel.deviceMac)?.sendRaw(byteArrayOf(37, 1, value.toByte()))
    }
}
