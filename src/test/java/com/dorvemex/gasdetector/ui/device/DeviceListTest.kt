/*
 * Checks the devices tab of MainActivity, its empty state and the sort screen, using devices
 * written straight to Room and simulated Bluetooth detectors. devicesTab seeds the database, opens
 * the main screen on the dashboard, waits for a condition there, and then switches to the devices
 * tab. Every activity the tests start goes into opened, so forgetDatabase can tear it down before
 * forgetDetectors runs. forgetDatabase runs both before and after each test. idleUntil interleaves
 * Robolectric looper time with real sleeps so that work on Room's background threads can finish.
 */
package com.dorvemex.gasdetector.ui.device

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.app.Activity
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.devices.adapter.ItemSwipeCallback
import ble.gasdetector.BleConnectManager
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The devices tab's rows, their taps, the empty state, and the sort screen. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    /**
     * The same application instance serves initSdk, permission grants and broadcasts.
     */
    private val app = ApplicationProvider.getApplicationContext<MyApplication>()

    @Before
    @After
    fun forgetDatabase() {
        // The activities are torn down newest first, so a covering screen goes before the one
        // beneath it. runCatching skips controllers that are already destroyed.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        opened.clear()
        forgetDetectors()
    }

    /** Activities the test started: destroyed before the database closes, so their work stops with them. */
    private val opened = ArrayList<ActivityController<*>>()

    /**
     * The controller is recorded before setup, so even an activity whose setup throws is torn
     * down.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { opened.add(it) }.setup().get()

    /** Runs the main looper on until [done], giving Room's threads real time too. */
    private fun idleUntil(done: () -> Boolean) {
        // This gives at most 50 rounds of 100 ms looper time plus 20 ms real sleep. On timeout it
        // returns silently and the following assertion reports the failure.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Collects text depth-first in child order, so first() is the first TextView of a row in
     * layout order.
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Opens the app on its first tab, the dashboard, runs it until [onDashboard], then selects the devices tab. */
    private fun devicesTab(vararg names: String, onDashboard: () -> Boolean = { true }): Pair<MainActivity, DeviceFragment> {
        // initSdk runs before any AppDatabase access.
        app.initSdk()
        runBlocking {
            // Names get macs "AA:00", "AA:01", … with bindTime and sortOrder equal to their index.
            // Only AA:00 gets a reading, one second old.
            names.forEachIndexed { i, name -> AppDatabase.deviceDao.addDevice(Device(bindTime = i.toLong(), macAddress = "AA:0$i", cid = 127, name = name, sortOrder = i)) }
            AppDatabase.deviceDataDao.addData(DeviceData(createTime = System.currentTimeMillis() - 1000, macAddress = "AA:00", co = 35, co2 = 600))
        }
        val main = open(Robolectric.buildActivity(MainActivity::class.java))
        // The dashboard is the first tab. The onDashboard condition lets a test wait there before
        // switching, for example until the detectors connect.
        idleUntil(onDashboard)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.deviceItem
        shadowOf(Looper.getMainLooper()).idle()
        val devices = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DEVICE") as DeviceFragment
        // The tab has loaded once its item count matches the number of seeded devices. For an
        // empty call that is 0, so the wait ends at once.
        idleUntil { devices.itemNum == names.size }
        return main to devices
    }

    /**
     * Takes the recycler's first itemNum children as the rows. This matches adapter order only
     * while every row is laid out.
     */
    private fun rows(devices: DeviceFragment): List<View> = devices.binding!!.recyclerView.let { list -> (0 until devices.itemNum).map { list.getChildAt(it) } }

    @Test
    fun rowsShowReadingsFollowBluetoothAndOpenTheDetail() {
        // Bluetooth permissions are granted and the adapter is enabled so the app can connect to
        // the simulated detectors.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        SimulatedDetectors.add("AA:00", "kitchen", 127, 1, 1).setCo(35).setCo2(600)
        val garage = SimulatedDetectors.add("AA:01", "garage", 127, 1, 1).setCo(12)
        // the dashboard connects every bound detector, not only the page shown
        val (main, devices) = devicesTab("kitchen", "garage") { listOf("AA:00", "AA:01").all { BleConnectManager.getBleStatus(it) == 3 } }
        idleUntil { "35" in texts(rows(devices)[0]) }
        assertEquals("kitchen", texts(rows(devices)[0]).first())
        assertTrue(texts(rows(devices)[0]).containsAll(listOf("35", "600")))
        assertEquals("garage", texts(rows(devices)[1]).first())
        idleUntil { "12" in texts(rows(devices)[1]) }
        assertTrue("12" in texts(rows(devices)[1]))

        // A new reading on the simulated detector must reach the row while the screen stays open.
        garage.setCo(80)
        idleUntil { "80" in texts(rows(devices)[1]) }
        assertTrue("80" in texts(rows(devices)[1]))

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF)
        // The broadcast is sent by hand so the app's receivers hear that Bluetooth went off.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        // Each row dims its Bluetooth icon to alpha 0.5 when Bluetooth is off.
        idleUntil { rows(devices).all { it.findViewById<ImageView>(R.id.iv_ble).alpha == 0.5f } }
        rows(devices).forEach { assertEquals(0.5f, it.findViewById<ImageView>(R.id.iv_ble).alpha) }

        rows(devices)[1].findViewById<View>(R.id.ll_header).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DeviceDetailActivity::class.java.name, detail.component!!.className)
        // The row's header tap passes its own mac as the deviceMac extra.
        assertEquals("AA:01", detail.getStringExtra("deviceMac"))
    }

    @Test
    fun allowingThePermissionsHidesTheEmptyStatePrompt() {
        val (main, devices) = devicesTab()
        // With no devices, the tab shows an EmptyDeviceFragment child whose prompt asks for
        // Bluetooth permissions.
        val empty = devices.childFragmentManager.fragments.filterIsInstance<EmptyDeviceFragment>().single()
        assertEquals(View.VISIBLE, empty.binding!!.bluetoothPermissionsPrompt.visibility)
        empty.requestPermissions()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Robolectric does not answer permission requests, so the test grants the permissions and
        // delivers the result itself. The zeros of IntArray equal PERMISSION_GRANTED.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, empty.binding!!.bluetoothPermissionsPrompt.visibility)
    }

    @Test
    fun backOnTheSortScreenWithNoDevicesClosesIt() {
        val sort = open(Robolectric.buildActivity(EditDeviceSortActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // No intent or devices are given, so the back key on an empty list must finish the screen.
        sort.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(sort.isFinishing)
    }

    @Test
    fun movingTheLastDeviceToTheTopIsStored() {
        // Devices a, b and c get macs AA:00, AA:01 and AA:02.
        val (main, devices) = devicesTab("a", "b", "c")
        devices.binding!!.titleBar.ivRight.performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // the sort screen covers the main screen, which stops until it comes back
        opened.first().pause().stop()
        val sort = open(Robolectric.buildActivity(EditDeviceSortActivity::class.java, started.intent))
        idleUntil { sort.deviceAdapter.devices.size == 3 }
        val list = sort.binding.recyclerView
        // Calls the drag callback's onMove directly, as a drag would. Moving 2 to 1 turns a,b,c
        // into a,c,b, and moving 1 to 0 gives c,a,b.
        val drag = ItemSwipeCallback(sort.deviceAdapter)
        fun holder(position: Int): RecyclerView.ViewHolder = list.findViewHolderForAdapterPosition(position)!!
        drag.onMove(list, holder(2), holder(1))
        shadowOf(Looper.getMainLooper()).idle()
        drag.onMove(list, holder(1), holder(0))
        shadowOf(Looper.getMainLooper()).idle()
        // The back icon stores the new order and finishes the screen.
        sort.findViewById<View>(R.id.iv_left).performClick()
        idleUntil { sort.isFinishing }
        assertEquals(listOf("c", "a", "b"), runBlocking { AppDatabase.deviceDao.getAllByOrder() }.map { it.name })

        // The sort screen's own result code and intent are handed back to the main screen, which
        // then reloads the list.
        shadowOf(main).receiveResult(started.intent, shadowOf(sort).resultCode, shadowOf(sort).resultIntent)
        opened.first().restart().start().resume()
        val shown = { (devices.adapter!!.items as List<DeviceAndDataBean>).map { it.device.name } }
        idleUntil { shown() == listOf("c", "a", "b") }
        assertEquals(listOf("c", "a", "b"), shown())
        // the rows on screen follow the new order as it arrives, not only when the readings come after it
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first two rows are checked, since they are the ones laid out and read through
        // view holders here.
        val names = (0 until 2).map { devices.binding!!.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("c", "a"), names)

        // the dashboard follows: its pages in the new order, each page made, the first one's name as title
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dashboardItem
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        val pages = { dashboard.adapter.items.map { it as DashBoardDeviceFragment } }
        idleUntil { pages().all { it.view != null } }
        // The page macs AA:02, AA:00, AA:01 are c, a, b, so the pages follow the stored order and
        // not the binding order.
        assertEquals(listOf("AA:02", "AA:00", "AA:01"), pages().map { it.deviceMac })
        assertTrue(pages().all { it.view != null })
        assertEquals("c", dashboard.binding!!.titleBar.tvTitle.text.toString())
    }
}
