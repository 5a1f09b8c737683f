package com.dorvemex.gasdetector.ui.dashboard

import com.dorvemex.gasdetector.ui.device.forgetDetectors
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dashboard.AlarmSoundPlayer
import app.device2.DeviceConfigCache
import app.device2.DorveMexKvStore
import app.gas.GasType
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** Lets the main looper run (Room answers on its own threads) until [done] or about 10 s. */
internal fun idleUntil(done: () -> Boolean) {
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(20)
    }
}

/** A fresh database, no detectors, links or alarm for the next test (these outlive Robolectric's application). */
internal fun forgetDevices() {
    forgetDetectors()
    AlarmSoundPlayer.deviceMap.clear()
    AlarmSoundPlayer.mediaPlayer = null
    (DeviceConfigCache::class.java.getDeclaredField("configCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

/** A dashboard page per bound device, live cards from the connected detector, the alarm sound, card → gas detail; the page marks follow the page shown. */
@RunWith(RobolectricTestRunner::class)
class DashBoardPagesTest {

    @Before
    @After
    fun forget() = forgetDevices()


    @Test
    fun pagesShowLiveReadingsSoundTheAlarmAndOpenTheGasDetail() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        val hall = SimulatedDetectors.add("C0:00:00:00:01:27", "Hall", 127, 1, 1)
        SimulatedDetectors.add("C0:00:00:00:01:11", "Kitchen", 111, 1, 1)
        runBlocking {
            AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = "C0:00:00:00:01:11", cid = 111, name = "Kitchen"))
            AppDatabase.deviceDao.addDevice(Device(bindTime = 2, macAddress = hall.mac, cid = 127, name = "Hall"))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        idleUntil { dashboard.adapter.itemCount == 2 && (dashboard.adapter.items[0] as DashBoardDeviceFragment).view != null }
        assertEquals("Hall", dashboard.binding!!.titleBar.tvTitle.text.toString())
        val page = dashboard.adapter.items[0] as DashBoardDeviceFragment
        idleUntil { hall.isConnected && page.binding().tvConnect.text == main.getString(R.string.device_state_connected) }
        // the gas buttons are set up again when the page's button list comes a second time
        val buttons = page.dashboardViewModel.weatherLiveData
        buttons.value = buttons.value
        assertEquals(buttons.value!!.size, page.binding().rvGasButton.adapter!!.itemCount)

        // 60 ppm is over the default CO alarm level (50): the card shows it and the alarm sounds
        hall.setCo(60)
        idleUntil { page.binding().gasCoView.findViewById<TextView>(R.id.tv_value).text == "60" }
        assertEquals("60", page.binding().gasCoView.findViewById<TextView>(R.id.tv_value).text.toString())
        assertTrue(AlarmSoundPlayer.mediaPlayer!!.isPlaying)
        DorveMexKvStore.appAlarmSoundSwitch = false
        AlarmSoundPlayer.updateAlarmSound()
        assertFalse(AlarmSoundPlayer.mediaPlayer!!.isPlaying)

        // the second page: its device's name as title, its page mark selected
        dashboard.binding!!.pager.currentItem = 1
        idleUntil { dashboard.binding!!.indicator.selectedIndex == 1 }
        assertEquals("Kitchen", dashboard.binding!!.titleBar.tvTitle.text.toString())
        assertEquals(1, dashboard.binding!!.indicator.selectedIndex)
        dashboard.binding!!.pager.currentItem = 0
        idleUntil { dashboard.binding!!.indicator.selectedIndex == 0 }
        assertEquals(0, dashboard.binding!!.indicator.selectedIndex)

        page.binding().gasCoView.performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(GasDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(GasType.CO.code, detail.getIntExtra("gasType", -1))
        assertEquals(hall.mac, detail.getStringExtra("deviceMac"))
    }
}
