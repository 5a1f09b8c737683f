/*
 * Drives the temperature and humidity compensation pickers for one detector. publishCompensation
 * turns the offset tables in the device config into step indices and posts them as
 * CompensationBean rows, while sendCompensation works the other way, turning a picked index back
 * into an offset and sending the changed table to the device. Every compensation callback from the
 * detector is debounced through the main-looper handler under messageWhat. onCleared unregisters
 * the listener and drops pending messages, so nothing is queued after the model is gone.
 */
package app.device

import android.os.Looper
import android.util.SparseIntArray
import app.ui.compat.ViewHelper
import app.ui.helpers.DeviceViewModel
import app.viewmodel.DeviceMessageHandler
import com.dorvemex.gasdetector.bean.CompensationBean
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import ble.gasdetector.CompensationLevels
import app.device2.DorveMexKvStore as AppSettingsStore
import app.livedata.MutableValue

class CompensationViewModel(deviceMac: String) : DeviceViewModel(deviceMac), OnGasDetectorInfoListener {
    /**
     * Code of the debounced refresh message; scheduleRefresh removes it before sending, so at most
     * one is pending.
     */
    val messageWhat: Int = 100
    val tempSteps: Array<String> = arrayOf("-3", "-2", "-1", "0", "1", "2", "3")
    /**
     * tempSteps times 1.8, with the same seven entries, so one index fits either unit and index 3
     * is always zero.
     */
    val fahrenheitSteps: Array<String> = arrayOf("-5.4", "-3.6", "-1.8", "0", "1.8", "3.6", "5.4")
    /**
     * Steps of 5 with the zero entry at index 4.
     */
    val humSteps: Array<String> = arrayOf("-20", "-15", "-10", "-5", "0", "5", "10", "15", "20")
    val compensationLiveData: Lazy<MutableValue<List<CompensationBean>>> = ViewHelper.createLazy(MutableLiveDataFactory)
    val humLive: MutableValue<Int> = MutableValue<Int>()
    val tempLive: MutableValue<Int> = MutableValue<Int>()
    val handler: DeviceMessageHandler = DeviceMessageHandler(this, deviceMac, Looper.getMainLooper())

    override fun onCleared() {
        this.getDeviceInfo()?.listeners?.remove(this)
        this.handler.removeCallbacksAndMessages(null)
    }

    fun publishCompensation(level: Int) {
        val list = ArrayList<CompensationBean>()
        val tempUnit = AppSettingsStore.tempUnit
        // A tempUnit of 1 swaps only the labels; the indices stay the same.
        val typedValues = if (1 == tempUnit) this.fahrenheitSteps else this.tempSteps
        val deviceConfig = this.deviceConfig
        val tempCompensationArray = deviceConfig.getTempCompensationArray()
        val humCompensationArray = deviceConfig.getHumCompensationArray()
        val hums = this.humSteps

        // Stored offsets are shifted to picker indices; out-of-range values fall back to the zero entry
        if (level == 0) {
            val levels = CompensationLevels.levels
            // Positions in CompensationLevels.levels are 1-based zone numbers, hence the minus one
            // below.
            for (index in 0 until 10) {
                val position = levels[index]
                // A stored offset of -2 becomes index 1, shown as "-2" or "-3.6".
                val tempPosition = tempCompensationArray[position - 1] + 3
                // Integer division truncates toward zero: 10 gives 6 ("10"), 7 gives 5 ("5") and
                // -7 gives 3 ("-5").
                val humPosition = humCompensationArray[position - 1] / 5 + 4
                // This checks against tempSteps even when Fahrenheit labels are shown; both arrays
                // have seven entries.
                val tempIdx = if (tempPosition in tempSteps.indices) tempPosition else 3
                val humIdx = if (humPosition in hums.indices) humPosition else 4

                list.add(
                    CompensationBean(
                        position,
                        tempUnit, tempIdx, humIdx,
                        typedValues, hums
                    )
                )
            }
        } else {
            // level is a 1-based zone number, and this branch posts a one-element list.
            val idx = level - 1
            val tempPosition = tempCompensationArray[idx] + 3
            val humPosition = humCompensationArray[idx] / 5 + 4
            val tempIdx = if (tempPosition in tempSteps.indices) tempPosition else 3
            val humIdx = if (humPosition in hums.indices) humPosition else 4

            list.add(
                CompensationBean(
                    level, tempUnit, tempIdx, humIdx,
                    typedValues, hums
                )
            )
        }

        // postValue lets device callbacks call this off the main thread; each call replaces the
        // whole list.
        this.compensationLiveData.value.postValue(list)
    }

    /** The screen switched between its temperature and humidity lists: all levels are published again. */
    fun switchTypeDisplay(isTemp: Boolean) {
        // isTemp is ignored.
        publishCompensation(0)
    }

    /**
     * A zone's offset chosen on its row (a step index of tempSteps or humSteps): the device's table with it
     * goes to the detector, which answers with the zones set.
     */
    fun sendCompensation(zoneId: Int, index: Int, isTemp: Boolean) {
        val config = deviceConfig
        val table = (if (isTemp) config.getTempCompensationArray() else config.getHumCompensationArray()).copyOf()
        // This is the inverse of the publishCompensation mapping: temperature index 5 sends 2 and
        // humidity index 6 sends 10.
        table[zoneId - 1] = if (isTemp) index - 3 else (index - 4) * 5
        // Payloads are sent in order; with no device info, nothing is sent.
        CompensationLevels.buildPayloads(if (isTemp) 24 else 25, table).forEach { getDeviceInfo()?.sendRaw(it) }
    }

    fun scheduleRefresh() {
        this.handler.removeMessages(this.messageWhat)
        // A burst of callbacks results in one message, 500 ms after the last one.
        this.handler.sendEmptyMessageDelayed(this.messageWhat, 500L)
    }

    /**
     * Like the other three callbacks, it ignores its arguments and only schedules a refresh.
     */
    override fun onTempCompensation(array: SparseIntArray) {
        this.scheduleRefresh()
    }

    override fun onHumCompensation(array: SparseIntArray) {
        this.scheduleRefresh()
    }

    override fun onHumCompensation(index: Int, value: Int) {
        this.scheduleRefresh()
    }

    override fun onTempCompensation(index: Int, value: Int) {
        this.scheduleRefresh()
    }
}
