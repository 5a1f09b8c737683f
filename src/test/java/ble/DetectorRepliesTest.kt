/*
 * Tests the parser of detector replies in two ways: through a connected GasDetectorDevice whose
 * raw requests a simulated detector answers, and by feeding frames straight to ObjectHolder(7,
 * false).dispatchGasData. Each listener callback becomes one line of text in heard, so a single
 * list comparison checks which callbacks ran, their arguments and their order.
 */
package ble

import android.content.Context
import android.os.Looper
import android.util.SparseIntArray
import androidx.test.core.app.ApplicationProvider
import app.holder.ObjectHolder
import ble.gasdetector.GasDetectorDevice
import com.dorvemex.gasdetector.bean.HistoryDataBean
import com.dorvemex.gasdetector.bean.WeatherTipsInfo
import com.dorvemex.gasdetector.ble.OnGasDetectorInfoListener
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetectors
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The parser of the detector's replies (ObjectHolder kind 7) against a simulated detector and raw frames. */
@RunWith(RobolectricTestRunner::class)
class DetectorRepliesTest {

    private val heard = ArrayList<String>()
    private val listener = object : OnGasDetectorInfoListener {
        override fun onRealTimeInfo(gasBean: HistoryDataBean) {
            heard += "real ${gasBean.tempUnit} ${gasBean.co} ${gasBean.co2} ${gasBean.temp} ${gasBean.hum} ${gasBean.uvi} ${gasBean.hotIndex} ${gasBean.baro}"
        }
        override fun onOfflineHistory(curCount: Int, totalCount: Int, historyData: HistoryDataBean) {
            heard += "history $curCount/$totalCount ${historyData.time} ${historyData.co2}"
        }
        override fun onSyncHistoryFinish() { heard += "finish" }
        override fun onBleVersion(version: String) { heard += "ble $version" }
        override fun onMcuVersion(version: String) { heard += "mcu $version" }
        override fun onBatteryStatus(status: Int, battery: Int) { heard += "battery $status $battery" }
        override fun onCoAlarmLevel(low: Int, high: Int) { heard += "co $low $high" }
        override fun onScreenOffTime(interval: Int) { heard += "screen $interval" }
        override fun onTempCompensation(rangeType: Int, value: Int) { heard += "temp zone $rangeType $value" }
        // Records how many zones the array holds and the value at key 7, or 0 when key 7 is
        // absent.
        override fun onHumCompensation(array: SparseIntArray) { heard += "hum zones ${array.size()} ${array.get(7)}" }
        override fun onAltitudeCalibration(altitude: Float) { heard += "altitude $altitude" }
        override fun onAbnormalWeatherAlert(hour: Int, hPaVary: Float) { heard += "alert $hour $hPaVary" }
        override fun onWeatherTipsInfo(weatherInfo: WeatherTipsInfo) {
            heard += "tips ${weatherInfo.hPa24hStatus} ${weatherInfo.hPaVaryValue} ${weatherInfo.altitude}"
        }
        override fun onSyncTime() { heard += "time" }
        override fun onClearOfflineHistory() { heard += "cleared" }
    }

    @After
    fun forgetDetectors() {
        SimulatedDetectors.reset()
    }

    /** As the app does: the device's protocol object is made when its services are discovered. */
    private fun connect(mac: String, cid: Int): GasDetectorDevice {
        // Set only by the callback below; if services aren't discovered within the idled second,
        // the !! at return throws.
        var device: GasDetectorDevice? = null
        val manager = AILinkBleManager.getInstance()
        manager.init(ApplicationProvider.getApplicationContext<Context>(), null)
        manager.setOnCallbackBle(object : OnCallbackBle {
            override fun onServicesDiscovered(mac: String) {
                // The listener is attached at construction, so replies sent during connection,
                // such as the BLE version, are heard too.
                device = GasDetectorDevice(manager.getBleDevice(mac), cid).also { it.listeners.add(listener) }
            }
        })
        manager.connectDevice(mac)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return device!!
    }

    private fun ask(device: GasDetectorDevice, vararg payload: Int) {
        // Each Int is cut to its low byte, so 0x82 and 0xF4 go out as single bytes.
        device.sendRaw(ByteArray(payload.size) { payload[it].toByte() })
        // Idling after every request delivers its replies before the next request goes out, which
        // keeps heard in request order.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun repliesOfASimulatedDetectorReachTheListeners() {
        val detector = SimulatedDetectors.add("C0:00:00:00:01:24", "Neptune", 124, 1, 1)
        // The temperature set as -3.5 arrives in hundredths as -350 in the real-time line.
        detector.setTemperature(-3.5f).setCo(35).setCo2(1200).setBattery(80, true).setMcuVersion("1.0.3")
        detector.addRecord(System.currentTimeMillis() - 3_600_000L)
        val device = connect(detector.mac, 124)
        // On connecting, the only callback is the BLE version.
        assertEquals(listOf("ble 1.0.0"), heard)
        heard.clear()

        ask(device, 0x01)
        ask(device, 0x17)
        ask(device, 0x15)
        ask(device, 0x05, 1, 0, 60, 0, 200)
        ask(device, 0x11, 0)
        ask(device, 0x18, 1, 3, 0x82)
        ask(device, 0x19, 0, 0)
        ask(device, 0x1F, 1, 0x80, 0, 0x01, 0xF4)
        ask(device, 0x23, 1, 6, 0x80, 20)
        ask(device, 0x27)
        ask(device, 0x13, 0, 0, 0, 0)
        ask(device, 0x20, 0)

        // The record's time comes from the detector, so the line is taken from heard and only its
        // count and CO2 are checked below.
        val record = heard.first { it.startsWith("history") }
        assertEquals(
            listOf(
                "real 0 35 1200 -350 45 2 -662 10132",
                "mcu 1.0.3",
                "battery 1 80",
                "co 60 200",
                "screen 30",
                "temp zone 3 -2",
                "hum zones 6 0",
                "hum zones 4 0",
                "altitude -5.0",
                "alert 6 -2.0",
                "tips 1 0.0 -5",
                record,
                "finish",
                "cleared"
            ), heard
        )
        // One record out of one, carrying the CO2 of 1200 set before the record was added.
        assertEquals("history 1/1 ${record.split(' ')[2]} 1200", record)
    }

    @Test
    fun noReadingValuesStayForTheSavers() {
        val parser = ObjectHolder(7, false)
        // Bytes 0xFF 0xFF come out as 65535 and 0x7F 0xFF as 32767; the callback gets these raw
        // values as they are and does not turn them into null or zero.
        val frame = intArrayOf(0x01, 1, 0, 0xFF, 0xFF, 0x7F, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF)
        parser.dispatchGasData("C0:00:00:00:01:27", ByteArray(frame.size) { frame[it].toByte() }, listOf(listener), null)
        parser.dispatchGasData("C0:00:00:00:01:27", byteArrayOf(0x10, 0, 0, 0, 1, 2, 0x20), listOf(listener), null)
        // a reply the app has no callback for
        parser.dispatchGasData("C0:00:00:00:01:27", byteArrayOf(0x30, 1), listOf(listener), null)

        assertEquals(listOf("real 1 65535 32767 65535 255 255 65535 65535", "time"), heard)
    }
}
