package callback

import app.ui.ViewUtils
import com.pingwang.bluetoothlib.listener.OnBleOtherDataListener
import com.pingwang.bluetoothlib.utils.BleStrUtils

/**
 * Receives what a detector notifies outside the MCU protocol (no A7 frame). kind 1: the data is
 * only logged.
 */
class BleDataCallback(@JvmField val kind: Int) : OnBleOtherDataListener {
    override fun onNotifyOtherData(data: ByteArray?) {
        if (ViewUtils.debugEnabled) {
            ViewUtils.logMessage("TagOther", "其他数据:${BleStrUtils.byte2HexStr(data)}", 0, true)
        }
    }
}
