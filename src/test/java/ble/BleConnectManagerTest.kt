/*
 * Exercises BleConnectManager's scan, connect and reconnect on Robolectric against detectors from
 * SimulatedDetectors. Every callback of the shared OnCallbackBle object and every
 * FLAG_CONNECT_STATUS broadcast is appended to one list, so a test can compare the exact sequence
 * of events. Simulated time moves only through idle(), which advances the main looper. The
 * manager's map, scanning flag and connectingMac outlive a test and are reset in @After.
 */
package ble

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.bean.BleConnectStatusBean
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetectors
import com.pingwang.bluetoothlib.listener.OnCallbackBle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** BleConnectManager against simulated detectors: scan, connect, reconnect after a lost link, scan time-out. */
@RunWith(RobolectricTestRunner::class)
class BleConnectManagerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val heard = ArrayList<String>()
    /**
     * Passed into each BleConnectStatusBean; each callback appends a short word, and disconnects
     * also append their code.
     */
    private val session = object : OnCallbackBle {
        override fun onConnecting(mac: String) { heard += "connecting" }
        override fun onServicesDiscovered(mac: String) { heard += "discovered" }
        override fun onDisConnected(mac: String, code: Int) { heard += "disconnected $code" }
        override fun onScanTimeOut() { heard += "timeout" }
    }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Records the action plus the BLE_STATUS extra, or -1 when the extra is absent.
            heard += "${intent.action} ${intent.getIntExtra("BLE_STATUS", -1)}"
        }
    }

    @Before
    fun bluetoothOnAndAllowed() {
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        AILinkBleManager.getInstance().init(app, null)
        // Not exported, so only broadcasts sent inside the app are recorded.
        app.registerReceiver(receiver, IntentFilter("FLAG_CONNECT_STATUS"), Context.RECEIVER_NOT_EXPORTED)
    }

    @After
    fun forget() {
        SimulatedDetectors.reset()
        BleConnectManager.connectionStatusMap.clear()
        BleConnectManager.scanning = false
        BleConnectManager.connectingMac = null
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aDetectorIsFoundConnectedAndReconnectedAfterALostLink() {
        val detector = SimulatedDetectors.add("C0:00:00:00:01:27", "Neptune", 127, 1, 1)
        val status = BleConnectStatusBean(true, session)
        BleConnectManager.connectionStatusMap[detector.mac] = status

        // The scan finds the MAC that is registered in connectionStatusMap and connects to it on
        // its own.
        assertTrue(BleConnectManager.startScan2())
        idle(2)
        // Two simulated seconds cover connecting, service discovery and a status broadcast with 3,
        // in that order.
        assertEquals(listOf("connecting", "discovered", "FLAG_CONNECT_STATUS 3"), heard)
        assertEquals(3, BleConnectManager.getBleStatus(detector.mac))
        assertTrue(detector.isConnected)

        heard.clear()
        detector.setInRange(false)
        idle(2)
        // A lost link brings no disconnect callback, only a new connecting, because the entry
        // still asks to reconnect.
        assertEquals(listOf("connecting"), heard)
        // The entry's own status becomes 4 while it waits, and needConnect stays true.
        assertEquals(4, status.bleStatus)
        assertTrue(status.needConnect)

        detector.setInRange(true)
        idle(2)
        // Back in range, a second connecting comes before discovery and the status 3 broadcast.
        assertEquals(listOf("connecting", "connecting", "discovered", "FLAG_CONNECT_STATUS 3"), heard)

        heard.clear()
        AILinkBleManager.getInstance().disconnect(detector.mac)
        idle(5)
        // An explicit disconnect reports code 0, clears needConnect, and in five more seconds no
        // reconnect starts.
        assertEquals(listOf("disconnected 0"), heard)
        assertFalse(status.needConnect)
        assertFalse(detector.isConnected)
    }

    @Test
    fun aDetectorNotFoundBeforeTheScanEndsIsMarkedMissing() {
        // This MAC is never added to SimulatedDetectors, so the scan can't find it.
        BleConnectManager.connectionStatusMap["C0:00:00:00:09:99"] = BleConnectStatusBean(true, session)

        assertTrue(BleConnectManager.startScan2())
        // 31 simulated seconds let the scan's time-out fire.
        idle(31)
        assertEquals(listOf("timeout"), heard)
        // The missing detector's status becomes 7, and scanning is switched off.
        assertEquals(7, BleConnectManager.getBleStatus("C0:00:00:00:09:99"))
        assertFalse(BleConnectManager.scanning)
    }
}
