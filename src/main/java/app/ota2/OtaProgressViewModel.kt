/*
 * Runs a BLE firmware transfer and relays the manager's callbacks into LiveData. progressLiveData
 * receives whole-number progress. statusLiveData receives 5 on success, and 6 either on failure or
 * when the manager reports status 6, so observers cannot tell these two apart.
 */
package app.ota2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.ota.FabisenseOtaManager
import app.ota.OtaConfig
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.gasdetector.ota.manager.IOtaManager
import com.dorvemex.gasdetector.ota.listener.OnOtaBleListener
import app.livedata.MutableValue
import java.io.File

/**
 * 设备升级进度和状态的辅助Model
 */
class OtaProgressViewModel(application: Application) : AndroidViewModel(application), OnOtaBleListener {
    val progressLiveData = MutableValue<Int>()
    val statusLiveData = MutableValue<Int>()
    /**
     * Returns the same object as progressLiveData.
     */
    val progress get() = progressLiveData
    var upgradeTask: IOtaManager? = null

    /** Sends the downloaded firmware (jumpBean.otaFilePath) to the detector over BLE. */
    fun startOtaUpgrade(jumpBean: JumpBean) {
        // The whole file is read into memory first. If reading throws, the exception reaches the
        // caller and upgradeTask keeps its previous value.
        val task = FabisenseOtaManager(OtaConfig(jumpBean.macAddress, File(jumpBean.otaFilePath).readBytes(), this))
        upgradeTask = task
        task.startOta()
    }

    override fun onOtaStatus(status: Int) {
        // 只转发状态6
        if (status == 6) {
            statusLiveData.postValue(status)
        }
    }

    override fun onOtaProgress(progress: Float, address: Int, index: Int) {
        // toInt truncates, so 99.9 becomes 99.
        progressLiveData.postValue(progress.toInt())
    }

    override fun onOtaSuccess() {
        // 成功
        statusLiveData.postValue(5)
    }

    override fun onOtaFailure(type: Int, errorInfo: String?) {
        // 失败
        statusLiveData.postValue(6)
    }
}
