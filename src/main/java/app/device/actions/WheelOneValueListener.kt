/*
 * Shows the picked value with the unit suffix in tvAltitude and writes it to the device as a raw
 * four-byte message.
 */
package app.device.actions

import com.dorvemex.gasdetector.bean.SettingItemBean
import com.dorvemex.gasdetector.ui.device.WeatherTipSettingsActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import ble.gasdetector.BleConnectManager

/**
 * Item listener: picker dropdown confirm.
 */
class WheelOneValueListener(
    private val activity: WeatherTipSettingsActivity
) : WheelOneDialog.OnBtnClickListener {

    override fun onConfirm(item: SettingItemBean) {
        val showContent = item.showContent
        activity.binding.tvAltitude.text = showContent + activity.unitSuffix
        val viewModel = activity.viewModel
        val value = item.value
        // 命令 0x24：高字节在前写入所选值
        BleConnectManager.getDevice(viewModel.deviceMac)
            ?.sendRaw(byteArrayOf(36, 1, (value shr 8).toByte(), value.toByte()))
    }
}
