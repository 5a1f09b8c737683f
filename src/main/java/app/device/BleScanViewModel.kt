/*
 * Bridges the AILink Bluetooth library to observable values for the UI. Scan results with a
 * supported CID whose MAC is not in ignoredMacs go to scanResult, and adapter on and off go to
 * bleState. A scan error restarts scanning after a pause, and a timeout restarts it at once.
 * Service discovery records connectedMac and then runs connectDeviceJob. A later disconnect of
 * that same MAC posts false to connectionState.
 */
package app.device

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.capability.DeviceCapabilities
import app.livedata.MutableValue
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.bean.BleValueBean
import com.pingwang.bluetoothlib.config.BleConfig
import com.pingwang.bluetoothlib.listener.OnBleStatusListener
import com.pingwang.bluetoothlib.listener.OnCallback
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.dao.DeviceDao
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class BleScanViewModel : ViewModel(), OnCallbackBle, OnBleStatusListener, OnCallback {
    val scanResult by lazy { MutableValue<BleValueBean>() }
    val connectionState by lazy { MutableValue<Boolean>() }
    val bleState by lazy { MutableValue<Boolean>() }
    val deviceList by lazy { MutableValue<Int>() }
    val deviceDao: DeviceDao by lazy {
        AppDatabase.deviceDao
    }
    /**
     * onScanning drops any result whose MAC is in this set, so those devices never reach
     * scanResult.
     */
    val ignoredMacs: HashSet<String> = HashSet<String>()

    /**
     * Set on service discovery, cleared when Bluetooth closes, and compared in onDisConnected to
     * decide whether connectionState changes.
     */
    var connectedMac: String? = ""

    /** Loads the stored devices into the ignore list, then scans. */
    fun startScan() {
        viewModelScope.launch { loadDevicesJob() }
    }

    /** Posts the barometric bind state (0..3) to deviceList. */
    fun syncBarometricModeIfSupported() {
        viewModelScope.launch { barometricModeSync() }
    }

    override fun bleClose() {
        connectedMac = ""
        bleState.postValue(false)
    }

    override fun bleOpen() {
        super<OnBleStatusListener>.bleOpen()
        bleState.postValue(true)
    }

    override fun onDisConnected(str: String?, i: Int) {
        // Disconnects reported for any other MAC are ignored, so connectionState tracks only the
        // device recorded at service discovery.
        if (connectedMac == str) {
            connectionState.postValue(false)
        }
    }

    override fun onScanErr(i: Int, j: Long) {
        super<OnCallbackBle>.onScanErr(i, j)
        viewModelScope.launch {
             // An error retries after a short pause, while a timeout retries at once in
             // onScanTimeOut.
             delay(200L)
             startScan3()
        }
    }

    override fun onScanTimeOut() {
        super<OnCallbackBle>.onScanTimeOut()
        startScan3()
    }

    override fun onScanning(valueBean: BleValueBean?) {
        super<OnCallbackBle>.onScanning(valueBean)

        if (valueBean != null) {
            if (valueBean.cid in DeviceCapabilities.supportedCids) {
                val mac = valueBean.mac
                if (ignoredMacs.contains(mac)) {
                    return
                }
                // Assigned with the value setter, not postValue, so observers get it at once, and
                // the callback must run on the main thread.
                scanResult.value = valueBean
            }
        }
    }

    override fun onServicesDiscovered(str: String?) {
        super<OnCallback>.onServicesDiscovered(str)
        viewModelScope.launch {
            // Recorded before connectDeviceJob runs, so a disconnect arriving during that job is
            // already matched against this MAC.
            this@BleScanViewModel.connectedMac = str
            connectDeviceJob(str)
        }
    }

    companion object {
        @JvmStatic
        fun startScan3() {
            var scanInstance = AILinkBleManager.getInstance()
            val sevice: Array<UUID?> = arrayOf(BleConfig.UUID_SERVER_AILINK)
            // Only advertisers of the AILink service UUID are reported. Error and timeout
            // callbacks call this again, so scanning keeps restarting.
            scanInstance.startScan(30000L, sevice)
        }

    }
}
