package com.dorvemex.gasdetector.ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.device.DeviceFragment
import com.dorvemex.gasdetector.ui.more.MoreFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 7: the main screen's tabs. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {

    @Test
    fun eachTabShowsItsFragment() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        nav.selectedItemId = R.id.deviceItem
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_DEVICE") is DeviceFragment)
        nav.selectedItemId = R.id.moreItem
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE")!!.isVisible)
        assertTrue(main.supportFragmentManager.findFragmentByTag("FRAGMENT_MORE") is MoreFragment)
    }
}
