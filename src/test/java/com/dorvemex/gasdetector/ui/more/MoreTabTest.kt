/*
 * End-to-end Robolectric tests of the More tab and its screens, run against a simulated Bluetooth
 * detector. Each test builds a real MainActivity or settings activity, drives taps and wheels,
 * then polls until the store, the dashboard's texts or the simulated detector catch up.
 * connectedDetector sets up the shared state the device tests need: no earlier device, an
 * initialised app, granted Bluetooth permissions, an enabled adapter, and a database row and a
 * SimulatedDetectors entry under the same MAC. The polling loops pair idle() with a short real
 * sleep, so that both the main looper and the app's other threads get time on each round.
 */
package com.dorvemex.gasdetector.ui.more

import android.Manifest
import com.dorvemex.gasdetector.ui.device.forgetDetectors
import com.dorvemex.gasdetector.ui.dashboard.forgetDevices
import app.dashboard.AlarmSoundPlayer
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.Assert.assertFalse
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore as AppKvStore
import app.viewmodel.DeviceViewModel
import app.viewmodel.loadDevice
import ble.gasdetector.BleConnectManager
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.gasdetector.ui.dialog.WheelOneDialog
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetector
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The More tab's units and language reach the store and the connected detector; About shows the version. */
@RunWith(RobolectricTestRunner::class)
class MoreTabTest {

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val mac = "C0:00:00:00:02:27"

    /**
     * Each call advances 100 ms of device time by default. Callers repeat it with a real sleep
     * until their condition holds or the rounds run out.
     */
    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A bound detector, [connect]ed as the dashboard connects it. */
    private fun connectedDetector(connect: Boolean = true): SimulatedDetector {
        // no device an earlier test left in the database shows before this one
        forgetDetectors()
        app.initSdk()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        AILinkBleManager.getInstance().init(app, null)
        // The 127 passed here is the same cid that the Device row below stores, so the app's saved
        // device and the simulated one agree.
        val detector = SimulatedDetectors.add(mac, "Neptune", 127, 1, 1)
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = mac, cid = 127, vid = 1, pid = 1, name = "Neptune")) }
        // With connect false only the binding exists, and the test then lets MainActivity make the
        // connection itself.
        if (!connect) return detector
        val session = DeviceViewModel(mac)
        runBlocking { session.loadDevice() }
        session.connectDevice()
        // This waits up to 30 rounds and stops idling once connected. The assert after it fails if
        // the connection never came.
        repeat(30) { if (!detector.isConnected) { idle(); Thread.sleep(10) } }
        assertEquals(true, detector.isConnected)
        return detector
    }

    @After
    fun forget() {
        // JUnit runs this after every test, pass or fail.
        forgetDevices()
    }

    @Test
    fun fahrenheitChosenOnTheMoreTabIsStoredShownAndSentToTheDetector() {
        val detector = connectedDetector(connect = false)
        // Starting from 0 makes the change to ℉ a real one; the assertions below expect 1
        // afterwards.
        AppKvStore.tempUnit = 0
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Waits up to 200 rounds for the dashboard to show a ℃ value before the unit is changed.
        repeat(200) { if ("℃" !in shownTexts(main)) { idle(); Thread.sleep(50) } }
        assertTrue(shownTexts(main).toString(), "℃" in shownTexts(main))
        tabs.selectedItemId = R.id.moreItem
        idle()
        val more = main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE") as MoreFragment
        // Tapping the row opens a WheelOneDialog in the fragment's child manager, and single()
        // requires it to be the only one.
        more.binding.itemTemperatureUnit.performClick()
        idle()
        val wheel = more.childFragmentManager.fragments.filterIsInstance<WheelOneDialog>().single()
        wheel.binding.wheel.scrollToText("℉")
        // the dashboard's page connects the detector
        repeat(50) { if (BleConnectManager.connectionStatusMap[mac]?.bleDevice == null) { idle(); Thread.sleep(10) } }
        // Confirm is clicked once BleConnectManager holds a bleDevice for this MAC, or after 50
        // rounds.
        wheel.dialog!!.findViewById<View>(R.id.confirm_btn).performClick()
        // Polls the simulated detector until the first byte of its setting 0x0A reads 1, the same
        // value the store is expected to hold.
        repeat(30) { if (detector.setting(0x0A)?.get(0)?.toInt() != 1) { idle(); Thread.sleep(10) } }
        assertEquals(1, AppKvStore.tempUnit)
        assertEquals("℉", more.binding.itemTemperatureUnit.hint)
        assertEquals(1, detector.setting(0x0A)[0].toInt())
        // back on the dashboard, its reading shows in ℉
        tabs.selectedItemId = R.id.dashboardItem
        repeat(200) { if ("℉" !in shownTexts(main)) { idle(); Thread.sleep(50) } }
        assertTrue("℉" in shownTexts(main))
    }

    /** The texts the dashboard tab shows. */
    private fun shownTexts(main: MainActivity): List<String> = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD")!!.requireView().let { root ->
        generateSequence(listOf(root)) { views -> views.flatMap { v -> (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()
    }

    @Test
    fun aLanguageTappedIsStoredSentToTheDetectorAndShownOnTheRestartedScreens() {
        val detector = connectedDetector(connect = false)
        // Starting from 0 means tapping the second row changes the id to 1.
        AppKvStore.languageId = 0
        // the dashboard connects the detector, then the More tab opens the language list above it
        val old = Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(100) { if (!detector.isConnected) { idle(); Thread.sleep(10) } }
        assertTrue(detector.isConnected)
        // The first screen is only paused and stopped, so it stays alive behind LanguageActivity
        // until it is destroyed further down.
        old.pause().stop()
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = screen.binding.rvLanguage
        // The list is measured and laid out by hand so that it creates its row views.
        // getChildAt(1) is then the second row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(1)
        assertEquals("简体中文", row.findViewById<TextView>(R.id.tv_title).text)
        row.performClick()
        idle()
        assertEquals(1, AppKvStore.languageId)
        // The tap alone must reach both the store and the connected detector, and both read 1.
        assertEquals(1, detector.language())
        screen.onBackClick()
        // Robolectric records the intent that onBackClick starts instead of launching it, so the
        // test builds the new MainActivity from that intent.
        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // the cleared task's main screen is destroyed (its link to the detector goes), the new one connects it again
        old.destroy()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        // The bottom bar's More title now reads in the chosen language.
        assertEquals("更多", main.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.moreItem).title)
        // Polls until the dashboard's connected label and headings show in that language. This
        // shows the new MainActivity reconnected on its own.
        repeat(200) { if ("已连接" !in shownTexts(main)) { idle(); Thread.sleep(20) } }
        assertTrue(detector.isConnected)
        assertTrue(shownTexts(main).toString(), shownTexts(main).containsAll(listOf("已连接", "当前", "平均", "温度")))
    }

    /** The More tab's Alarm sound switch stops the alarm a reading above the alarm level sounds, and keeps later ones silent. */
    @Test
    fun theAlarmSoundSwitchStopsTheAlarmAndSilencesLaterReadings() {
        // Every MediaPlayer the app creates gets a 500 ms duration from the shadow, so preparing
        // and starting it work without real sound data.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val detector = connectedDetector(connect = false)
        AppKvStore.appAlarmSoundSwitch = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        repeat(100) { if (!detector.isConnected) { idle(); Thread.sleep(10) } }
        // the devices tab shows while CO rises above the alarm level (50 ppm)
        tabs.selectedItemId = R.id.deviceItem
        // 57 lies above the 50 ppm alarm level named above.
        detector.setCo(57)
        repeat(100) { if (AlarmSoundPlayer.mediaPlayer?.isPlaying != true) { idle(); Thread.sleep(10) } }
        assertTrue(AlarmSoundPlayer.mediaPlayer!!.isPlaying)
        tabs.selectedItemId = R.id.moreItem
        idle()
        val more = main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE") as MoreFragment
        // The assertions follow the click without idling, so the store write and the stop must
        // happen within the click itself.
        more.binding.itemAlarmSound.switchView.performClick()
        assertEquals(false, AppKvStore.appAlarmSoundSwitch)
        assertFalse(AlarmSoundPlayer.mediaPlayer!!.isPlaying)
        // A further high reading while the switch is off is given 20 rounds to arrive and must not
        // restart the alarm.
        detector.setCo(60)
        repeat(20) { idle(); Thread.sleep(10) }
        assertFalse(AlarmSoundPlayer.mediaPlayer!!.isPlaying)
        // on again: the detector still reads above the alarm level
        more.binding.itemAlarmSound.switchView.performClick()
        // This check also runs straight after the click, so the alarm restarts within it, with no
        // new reading needed.
        assertTrue(AlarmSoundPlayer.mediaPlayer!!.isPlaying)
    }

    @Test
    fun aboutShowsTheAppsVersionName() {
        app.initSdk()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V1.0", about.binding.tvVersion.text.toString())
    }
}
