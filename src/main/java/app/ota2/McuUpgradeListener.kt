/*
 * Does the same job as the BLE listener for the MCU path. On success it takes the last entry of
 * mcuPackages and passes it, with the device's current version, to
 * FirmwareUpgradeViewModel.checkUpgrade. A failure is only logged under the
 * FirmwareUpgradeViewModel tag.
 */
package app.ota2

import android.util.Log
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener
import com.dorvemex.libhttp.ota.bean.UpgradeNewData

internal class McuUpgradeListener(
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
        try {
            // 获取MCU固件升级包列表
            // 如果MCU固件升级包列表不为空，则获取最后一个固件包信息
            val mcuUpdateList: List<UpgradeNewData.DataBean.PackagesBean>? = data?.mcuPackages
            // 判断是否需要升级
            if (mcuUpdateList != null && mcuUpdateList.isNotEmpty()) {
                // The last entry is the one compared; a null or empty list posts nothing.
                FirmwareUpgradeViewModel.checkUpgrade(
                        viewModel,
                        jumpBean.curVersion,
                        mcuUpdateList[mcuUpdateList.size - 1]
                    )
            }
        } catch (e: Exception) {
            // Exceptions from checkUpgrade end here and are not rethrown.
            e.printStackTrace()
        }
    }
}
