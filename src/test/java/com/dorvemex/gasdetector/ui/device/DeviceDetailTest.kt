/*
 * Checks the device detail screen of a connected detector with cid 127 that reports MCU version
 * 1.0.3 and BLE version 2.1. The tests cover the shown versions, the firmware check against a
 * local HTTP server, renaming, deleting, clearing records, and how MainActivity handles the
 * detail's results. Most tests open the screen through detail(), which first waits for the
 * reported versions to reach the database. Tests that involve the main screen drive the
 * Robolectric lifecycles by hand: the covered screen is paused and stopped, and restarted when the
 * detail is gone.
 */
package com.dorvemex.gasdetector.ui.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ota3.OtaUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.REFRESH_DEVICE
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dashboard.DashBoardFragment
import com.dorvemex.libdatabase.entity.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import com.dorvemex.gasdetector.ui.dialog.EditDialog
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.libdatabase.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The device detail screen of a bound, connected detector. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailTest {
    /**
     * The lambda sets the versions the simulated detector reports. detail() and the firmware test
     * both rely on 1.0.3.
     */
    private val bound = BoundDetector("C0:00:00:00:14:27", 127) { setMcuVersion("1.0.3").setBleVersion("2.1") }

    @After
    fun forget() = forgetDetectors()

    private fun detail(): DeviceDetailActivity {
        // The screen reads the versions from the stored device. Opening it before the detector's
        // report has been saved would show empty hints.
        bound.idleUntil { runBlocking { AppDatabase.deviceDao.getDeviceByMac(bound.mac) }?.mcuVersion == "1.0.3" }
        return bound.open(DeviceDetailActivity::class.java)
    }

    @Test
    fun showsTheDetectorsMacAndVersions() {
        val activity = detail()
        assertEquals(bound.mac, activity.binding.tvDeviceTip.text.toString())
        assertEquals("2.1", activity.binding.kvBleVersion.hint)
        assertEquals("1.0.3", activity.binding.kvMcuVersion.hint)
    }

    @Test
    fun theSettingsRowOpensTheDeviceSettings() {
        val activity = detail()
        assertEquals("Settings", activity.binding.exportItem.title)
        activity.binding.exportItem.performClick()
        assertEquals(DeviceSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aNewerFirmwareMarksTheUpgradeRow() {
        // Port 0 lets the system pick a free port, which the test reads back into BASE_URL. The
        // answer offers 1.0.4, which is newer than the detector's 1.0.3.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sysFirmwareVersion/getLastFirmwareVersion") { exchange ->
            val answer = """{"code":200,"data":{"mcuPackages":[{"version":"1.0.4","versionHead":""}]}}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        // BASE_URL is shared static state, so the finally block restores it even when the
        // assertion fails.
        val original = OtaUtils.BASE_URL
        OtaUtils.BASE_URL = "http://127.0.0.1:${server.address.port}/"
        try {
            val hint = detail().binding.kvMcuVersion.hintView
            // Index 2 of compoundDrawablesRelative is the end drawable. It appears only once the
            // firmware answer has arrived, so the test waits up to 10 instead of the default.
            bound.idleUntil(10) { hint.compoundDrawablesRelative[2] != null }
            assertNotNull(hint.compoundDrawablesRelative[2])
        } finally {
            server.stop(0)
            OtaUtils.BASE_URL = original
        }
    }

    @Test
    fun renameStoresTheNameAndTheDevicesTabAndDashboardShowIt() {
        // the main screen on the devices tab, whose list was reloaded when a second detector was added
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.deviceItem
        bound.idleUntil(1) { false }
        val devices = main.get().supportFragmentManager.findFragmentByTag("FRAGMENT_DEVICE") as DeviceFragment
        // Only the bound detector exists at this point.
        bound.idleUntil { devices.itemNum == 1 }
        // Alpha is written straight to the database, so the list does not show it until the
        // add-device result asks for a refresh.
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 2, macAddress = "C0:00:00:00:14:11", cid = 111, name = "Alpha", sortOrder = 1)) }
        main.get().jumpAddDevice()
        val add = shadowOf(main.get()).nextStartedActivityForResult
        // The result is answered as if the add-device screen returned RESULT_OK with
        // REFRESH_DEVICE set. That answer is what makes itemNum reach 2.
        shadowOf(main.get()).receiveResult(add.intent, Activity.RESULT_OK, Intent().putExtra(REFRESH_DEVICE, true))
        bound.idleUntil { devices.itemNum == 2 }
        fun name(row: Int) = devices.binding!!.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
        assertEquals("Neptune", name(0))

        // the first row's detail covers the main screen
        devices.binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ll_header).performClick()
        val started = shadowOf(main.get()).nextStartedActivityForResult
        // The main screen is paused and stopped as a covered activity would be, so its restart
        // later runs the same path as a real return.
        main.pause().stop()
        // The detail is built from the started intent so it gets the same extras the row tap put
        // there.
        val detailScreen = Robolectric.buildActivity(DeviceDetailActivity::class.java, started.intent).setup()
        val activity = detailScreen.get()
        bound.idleUntil(1) { false }
        activity.binding.kvDeviceName.performClick()
        bound.idleUntil(1) { false }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<EditDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText("Kitchen")
        dialog.requireView().findViewById<View>(R.id.confirm_btn).performClick()
        // The name is saved off the main thread, so the test polls the database before asserting.
        bound.idleUntil { runBlocking { AppDatabase.deviceDao.getDeviceByMac(bound.mac) }?.name == "Kitchen" }
        assertEquals("Kitchen", runBlocking { AppDatabase.deviceDao.getDeviceByMac(bound.mac) }?.name)
        // Besides the database write, renaming sends a broadcast with the action
        // FLAG_EDIT_DEVICE_NAME through the application.
        assertTrue(shadowOf(bound.app).broadcastIntents.any { it.action == "FLAG_EDIT_DEVICE_NAME" })

        // back: the devices tab's row and the dashboard's page title read the new name
        detailScreen.pause().stop().destroy()
        // Restarting the main screen is what lets the devices tab and the dashboard pick up the
        // stored name.
        main.restart().start().resume()
        bound.idleUntil { name(0) == "Kitchen" }
        assertEquals("Kitchen", name(0))
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.dashboardItem
        val dashboard = main.get().supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        bound.idleUntil { dashboard.binding!!.titleBar.tvTitle.text.toString() == "Kitchen" }
        assertEquals("Kitchen", dashboard.binding!!.titleBar.tvTitle.text.toString())
        main.pause().stop().destroy()
    }

    @Test
    fun theDetailsResultShowsItsDeviceOnTheDashboardOrDropsItsPage() {
        val alpha = "C0:00:00:00:14:11"
        // Alpha is added before MainActivity starts, so the dashboard begins with two pages: the
        // bound detector and Alpha.
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 2, macAddress = alpha, cid = 111, name = "Alpha", sortOrder = 1)) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val dashboard = main.get().supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        bound.idleUntil { dashboard.adapter.itemCount == 2 }
        // Starts the detail for Alpha and answers it at once with RESULT_OK and the given data,
        // without building the detail activity.
        fun detailAnswers(data: Intent) {
            main.get().jumpToDeviceDetail(alpha, 0)
            shadowOf(main.get()).receiveResult(shadowOf(main.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        }
        // "Show on dashboard": the dashboard turns to that device's page
        detailAnswers(Intent().putExtra("DASHBOARD_DEVICE_SHOW", alpha))
        // Alpha's page is the second one, index 1, and the title follows the page that is shown.
        bound.idleUntil { dashboard.binding!!.pager.currentItem == 1 }
        assertEquals("Alpha", dashboard.binding!!.titleBar.tvTitle.text.toString())
        // the device deleted in its detail leaves the dashboard
        runBlocking { AppDatabase.deviceDao.deleteDevice(AppDatabase.deviceDao.getDeviceByMac(alpha)!!) }
        detailAnswers(Intent().putExtra("DELETE_DEVICE", true))
        bound.idleUntil { dashboard.adapter.itemCount == 1 }
        assertEquals(1, dashboard.adapter.itemCount)
        main.pause().stop().destroy()
    }

    @Test
    fun fiveTapsOnTheIconShowTheIds() {
        val activity = detail()
        // Five taps on the icon open a TipDialog listing the ids. Cid 127 shows as 0x7F(127) after
        // a full-width colon.
        repeat(5) { activity.binding.ivDevice.performClick() }
        bound.idleUntil(1) { false }
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        assertTrue(tip.requireView().findViewById<TextView>(R.id.content).text.contains("CID\uff1a0x7F(127)"))
    }

    @Test
    fun syncClearsTheDetectorsRecords() {
        // Adds one record an hour old (3,600,000 ms) so there is something to clear.
        bound.detector.addRecord(System.currentTimeMillis() - 3_600_000L)
        val activity = detail()
        activity.binding.bulkDeleteItem.performClick()
        bound.idleUntil { bound.detector.recordCount() == 0 }
        assertEquals(0, bound.detector.recordCount())
        // the detector's answer shows
        bound.idleUntil(1) { ShadowToast.getTextOfLatestToast() == "Deleted" }
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteRemovesTheDeviceAndItsConfig() {
        val activity = detail()
        // The title bar's right icon asks for confirmation through a TipDialog before deleting.
        activity.findViewById<View>(R.id.iv_right).performClick()
        bound.idleUntil(1) { false }
        val tip = activity.supportFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        tip.requireView().findViewById<View>(R.id.right_btn).performClick()
        bound.idleUntil { activity.isFinishing }
        // After deleting, the screen finishes with DELETE_DEVICE in its result, both database rows
        // for the mac are gone, and the detector is disconnected.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("DELETE_DEVICE", false))
        assertNull(runBlocking { AppDatabase.deviceDao.getDeviceByMac(bound.mac) })
        assertNull(runBlocking { AppDatabase.deviceConfigDao.getDeviceConfigByMac(bound.mac) })
        assertTrue(!bound.detector.isConnected())
    }
}
