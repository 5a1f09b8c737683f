/*
 * Receives the BLE package list from the query started in FirmwareUpgradeViewModel.requestUpgrade.
 * On success it passes the last package, together with the device's current version, to
 * FirmwareUpgradeViewModel.checkUpgrade. A failure is only logged.
 */
package app.ota2

import android.util.Log
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener
import com.dorvemex.libhttp.ota.bean.UpgradeNewData

/**
 * 网络请求回调处理类，用于接收和处理OTA升级列表的网络响应
 * <p>
 * 主要职责：
 * 1. 处理OTA升级列表的网络请求回调
 * 2. 根据返回的升级数据决定是否需要升级
 */
internal class BleUpgradeListener(
    private val viewModel: FirmwareUpgradeViewModel,
    private val jumpBean: JumpBean
) : OnUpGradeDataNewListener {
    /**
     * 请求失败回调
     *
     * @param error 错误信息
     */
    override fun onFail(error: String) {
        // 网络请求失败处理
        Log.e("FirmwareUpgradeViewModel", error) // 记录错误日志
    }

    /**
     * 请求成功回调
     *
     * @param data 升级数据
     */
    override fun onSuccess(data: UpgradeNewData.DataBean?) {
        // A null or empty list posts nothing, which leaves the view model's 3-second timer to
        // report no upgrade.
        try {
            // 获取BLE蓝牙固件升级包列表
            // 如果BLE蓝牙固件升级包列表不为空，则获取最后一个固件包信息
            val bleUpdateList = data?.blePackages
            // 判断是否需要升级
            if (bleUpdateList != null && bleUpdateList.isNotEmpty()) {
                FirmwareUpgradeViewModel.checkUpgrade(
                        viewModel,
                        jumpBean.curVersion,
                        bleUpdateList[bleUpdateList.size - 1]
                    )
            }
        } catch (e: Exception) {
            // Exceptions thrown inside checkUpgrade end here and are not rethrown.
            e.printStackTrace()
        }
    }
}
