/*
 * Builds the add-device flow against two simulated detectors with cids 127 and 124, with Bluetooth
 * on and the scan permissions either granted or denied. Every activity is opened through `open`,
 * which records its controller so `forget` can destroy it before the database is closed. Results
 * between activities are passed back by hand with receiveResult, because Robolectric does not
 * deliver them. The tests cover adding a detector from the empty devices tab, the barometric
 * detector's detour through the unit choice, and the empty list when permissions are denied.
 */
package com.dorvemex.gasdetector.ui.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.libdatabase.AppDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Adding a detector found by the Bluetooth scan. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    /**
     * Destroys the activities newest first, and runCatching lets the rest go on if one fails. Only
     * after that does forgetDetectors close the database those activities were using.
     */
    @After
    fun forget() {
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        forgetDetectors()
    }

    /**
     * Sets up the SDK, the three Bluetooth permissions (granted or denied), an enabled adapter,
     * and the two simulated detectors the scan is expected to find.
     */
    private fun ready(allowed: Boolean) {
        app.initSdk()
        val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        if (allowed) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        SimulatedDetectors.add("AA:00:00:00:01:27", "Gas127", 127, 1, 1)
        SimulatedDetectors.add("AA:00:00:00:01:24", "Baro124", 124, 1, 1)
    }

    /** Activities the test started: destroyed before the database closes, so their work stops with them. */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * The controller is recorded before setup, so it is still destroyed in `forget` if setup
     * throws.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { opened.add(it) }.setup().get()

    /** Runs the main looper on until [done], giving Room's threads real time too. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 50 rounds of 100 ms simulated time plus 20 ms real time, so about 5 simulated
        // seconds; it returns silently when time runs out.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Finds the first visible list row whose name text equals `name`, and throws if no row
     * matches.
     */
    private fun row(add: AddDeviceActivity, name: String): View = (add.binding.rvDeviceList as ViewGroup).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name).text == name }
    }

    @Test
    fun addDeviceFromTheEmptyDevicesTab() {
        ready(true)
        val main = open(Robolectric.buildActivity(MainActivity::class.java))
        // The devices tab is empty, so it shows the add button clicked below.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.deviceItem
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.show_detail_bt).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add screen is started for a result, which is handed back to the main activity
        // further down.
        val started = shadowOf(main).nextStartedActivityForResult
        val add = open(Robolectric.buildActivity(AddDeviceActivity::class.java, started.intent))
        idleUntil { add.deviceAdapter!!.itemCount == 2 }
        assertEquals(2, add.deviceAdapter!!.itemCount)

        // Tapping the cid 127 detector binds it: its Room row is saved and the add screen
        // finishes.
        row(add, "Gas127").performClick()
        idleUntil { add.isFinishing }
        assertNotNull(runBlocking { AppDatabase.deviceDao.getDeviceByMac("AA:00:00:00:01:27") })
        // Passes the add screen's own result code and intent back, which makes the devices tab
        // reload.
        shadowOf(main).receiveResult(started.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        val devices = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DEVICE") as DeviceFragment
        idleUntil { devices.itemNum == 1 }
        assertEquals(1, devices.itemNum)
    }

    @Test
    fun barometricDetectorGoesThroughTheUnitChoice() {
        ready(true)
        val add = open(Robolectric.buildActivity(AddDeviceActivity::class.java))
        idleUntil { add.deviceAdapter!!.itemCount == 2 }
        row(add, "Baro124").performClick()
        // For the cid 124 detector, the tap starts the unit choice for a result instead of
        // finishing.
        idleUntil { shadowOf(add).peekNextStartedActivityForResult() != null }
        val unit = shadowOf(add).nextStartedActivityForResult
        val choice = open(Robolectric.buildActivity(BaroUnitActivity::class.java, unit.intent))
        // These two taps leave temperature unit 1 and pressure unit 1 in the settings when
        // confirmed.
        choice.binding.tvTopRight.performClick()
        choice.binding.tvBottomRight.performClick()
        choice.binding.btnConfirm.performClick()
        assertTrue(choice.isFinishing)
        assertEquals(1, DorveMexKvStore.tempUnit)
        assertEquals(1, DorveMexKvStore.baroUnit)
        // Only once the unit choice's result comes back does the add screen finish.
        shadowOf(add).receiveResult(unit.intent, shadowOf(choice).resultCode, null)
        assertTrue(add.isFinishing)
    }

    @Test
    fun withoutPermissionsNothingIsScanned() {
        ready(false)
        val add = open(Robolectric.buildActivity(AddDeviceActivity::class.java))
        // Three simulated seconds give a scan ample time; with permissions denied, a request is
        // made and no detector is listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotNull(shadowOf(add).lastRequestedPermission)
        assertEquals(0, add.deviceAdapter!!.itemCount)
    }
}
