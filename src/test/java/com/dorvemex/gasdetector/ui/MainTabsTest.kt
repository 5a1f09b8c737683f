/*
 * Builds MainActivity after MyApplication.initSdk and checks two things: the bottom navigation
 * shows the matching tagged fragments, and a Bluetooth status broadcast brings up the off dialog
 * once devices are loaded. Fragment transactions and broadcasts are delivered on the main looper,
 * so each step idles it before asserting.
 */
package com.dorvemex.gasdetector.ui

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.DeviceFragment
import com.dorvemex.gasdetector.ui.device.forgetDetectors
import com.dorvemex.gasdetector.ui.more.MoreFragment
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @After
    fun forget() = forgetDetectors()

    @Test
    fun eachTabShowsItsFragment() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        // Run before the activity is built, so the SDKs the screen uses are ready.
        app.initSdk()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.deviceItem
        // The fragment change is committed only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_DEVICE") is DeviceFragment)
        nav.selectedItemId = R.id.moreItem
        shadowOf(Looper.getMainLooper()).idle()
        // The more fragment must be both attached and visible once its tab is chosen.
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE")!!.isVisible)
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE") is MoreFragment)
    }

    @Test
    fun bluetoothOffShowsTheDialogWhenThereAreDevices() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()
        // A stored device is needed, since this case is about a Bluetooth status change while
        // devices exist.
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = "AA:01", cid = 127, name = "kitchen")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the device list is loaded off the main thread
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!main.viewModel.getDeviceListLiveData().value.isNullOrEmpty()) break
            Thread.sleep(50)
        }
        // Sent to the app's own package with status 6, the value this case uses for Bluetooth off.
        app.sendBroadcast(Intent("FLAG_BLE_STATUS").setPackage(app.packageName).putExtra("BLE_STATUS", 6))
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is found by its tag after the receiver has run on the looper.
        assertNotNull(main.supportFragmentManager.findFragmentByTag("BLE_OFF_DIALOG"))
    }
}
