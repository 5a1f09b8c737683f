/*
 * Tests DeviceViewModel's connection to a simulated detector end to end: the device row is written
 * to Room, the view model loads it and connects, and the test then reads what lands in Room's data
 * and config tables. Room runs on its own threads, so waiting mixes simulated main-looper time
 * with short real sleeps. Each test sets mac before calling session() and uses a MAC no other test
 * uses.
 */
package ble

import android.Manifest
import com.dorvemex.gasdetector.ui.device.forgetDetectors
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.viewmodel.DeviceViewModel
import app.viewmodel.loadDevice
import ble.gasdetector.BleConnectManager
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The detector session (app.viewmodel.DeviceViewModel on BleConnectManager) against a simulated detector. */
@RunWith(RobolectricTestRunner::class)
class DetectorSessionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /** Each test its own detector: DeviceConfigCache keeps a MAC's settings for the process. */
    private var mac = ""

    @Before
    fun bluetoothOnAndAllowed() {
        // forget() runs before the setup as well as after, so detector state left by an earlier
        // test class is cleared too.
        forget()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        AILinkBleManager.getInstance().init(app, null)
        AppDatabase.init(app)
    }

    @After
    fun forget() {
        forgetDetectors()
    }

    /** Runs the main looper on (simulated time) until [done], giving Room's threads real time too. */
    private fun idleUntil(seconds: Long, done: () -> Boolean) {
        // Up to ten 100 ms steps per second; e.g. idleUntil(3) advances at most 3 simulated
        // seconds with 30 real sleeps of 10 ms.
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(10)
        }
        // On time-out the pending tasks still run once; there is no failure here, and the caller
        // asserts afterwards.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As the dashboard does: the device is loaded from Room, then connected. */
    private fun session(): DeviceViewModel {
        runBlocking { AppDatabase.deviceDao.addDevice(Device(macAddress = mac, cid = 127, vid = 1, pid = 1, name = "Neptune")) }
        val viewModel = DeviceViewModel(mac)
        runBlocking { viewModel.loadDevice() }
        viewModel.connectDevice()
        // The test continues only once the state reaches 3, the value the session test treats as
        // connected.
        idleUntil(3) { viewModel.connectionState.value == 3 }
        assertEquals(3, viewModel.connectionState.value)
        return viewModel
    }

    /**
     * Reads every row for the MAC and keeps those with the given status; in these tests status 0
     * holds live readings and status 1 holds synced history.
     */
    private fun rows(status: Int) = runBlocking { AppDatabase.deviceDataDao.getDataByMac(mac) }.filter { it.status == status }

    @Test
    fun aFoundDetectorsReadingsAreRecordedOncePerIntervalAndItsHistorySynced() {
        mac = "C0:00:00:00:01:27"
        val now = System.currentTimeMillis()
        val detector = SimulatedDetectors.add(mac, "Neptune", 127, 1, 1).setCo(12)
        detector.addRecord(now - 7_200_000L).addRecord(now - 3_600_000L)
        // the last reading recorded, one recording interval (15 min) and more ago
        runBlocking { AppDatabase.deviceDataDao.addData(DeviceData(createTime = now - 960_000L, macAddress = mac, co = 5)) }

        val viewModel = session()
        idleUntil(2) { rows(0).size == 2 }
        detector.setCo(20)
        // Waits for both stored records to arrive as history rows.
        idleUntil(8) { rows(1).size == 2 }

        // After the old 5 only one live reading, 12, is stored: the change to 20 falls inside the
        // same interval and isn't recorded.
        assertEquals(listOf(5, 12), rows(0).map { it.co })
        // The change still reaches latestData, which updates on every reading.
        assertEquals(20, viewModel.latestData.value?.co)
        // Both history rows carry 12, the CO value the detector held when they were added.
        assertEquals(listOf(12, 12), rows(1).map { it.co })
    }

    @Test
    fun settingsAreReadBackAtFirstBindAndASentSettingReachesTheDetector() {
        mac = "C0:00:00:00:02:27"
        val detector = SimulatedDetectors.add(mac, "Neptune", 127, 1, 1)
        // 200 is past Byte's range and is stored as a signed byte; it is read back as 200, so the
        // read-back treats the byte as unsigned.
        detector.setSetting(0x05, 0, 60, 0, 200.toByte())

        val viewModel = session()
        idleUntil(3) { runBlocking { AppDatabase.deviceConfigDao.getDeviceConfigByMac(mac) } != null }
        val stored = runBlocking { AppDatabase.deviceConfigDao.getDeviceConfigByMac(mac) }!!
        // The CO alarm bounds read at the first bind are saved as the device's config.
        assertEquals(60 to 200, stored.coAlarmLow to stored.coAlarmHigh)

        // A raw frame goes out through the device, and the reply updates both the detector and the
        // view model's config.
        viewModel.getDeviceInfo()!!.sendRaw(byteArrayOf(0x09, 1, 5))
        idleUntil(3) { viewModel.deviceConfig.dataRecordingInterval == 5 }
        assertEquals(5, detector.setting(0x09)[0].toInt())
        assertEquals(5, viewModel.deviceConfig.dataRecordingInterval)
    }
}
