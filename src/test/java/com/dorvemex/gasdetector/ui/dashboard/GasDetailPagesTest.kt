/*
 * Covers the gas detail screen reached from the dashboard. The first test stores one reading for a
 * bound detector, taps the temperature value on the dashboard card, and builds GasDetailActivity
 * from the intent that tap started. It then pages the ViewPager2 to temperature, CO and UV,
 * checking that each page's value matches the stored reading. The second test connects a simulated
 * detector, opens the CO detail, and follows the level bar to AlarmLevelSettingActivity. It
 * changes the cached CO alarm level and hands back a result, expecting the page's tips text to
 * change. Robolectric does not launch started activities, so each one is built from its recorded
 * intent.
 */
package com.dorvemex.gasdetector.ui.dashboard

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.device2.DeviceConfigCache
import app.gas.GasType
import com.dorvemex.gasdetector.ui.device.AlarmLevelSettingActivity
import com.pingwang.bluetoothlib.SimulatedDetectors
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The temperature card opens the gas detail at the temperature page; paging reaches CO (the page marks follow); UV lists its levels; CO alarm levels. */
@RunWith(RobolectricTestRunner::class)
class GasDetailPagesTest {

    /**
     * Clears the database, detectors, links and alarm state both before and after each test.
     */
    @Before
    @After
    fun forget() = forgetDevices()

    @Test
    fun temperatureCardOpensItsPageAndPagingReachesCoAndUv() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()
        val mac = "C0:00:00:00:01:11"
        runBlocking {
            AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = mac, cid = 111, name = "Kitchen"))
            // One reading from a minute ago, holding temperature, humidity, CO and UV values, so
            // every detail page has data.
            AppDatabase.deviceDataDao.addData(DeviceData(createTime = System.currentTimeMillis() - 60_000, macAddress = mac, cid = 111, temp = 23, hum = 40, co = 3, uvi = 4))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        idleUntil { dashboard.adapter.itemCount == 1 && (dashboard.adapter.items[0] as DashBoardDeviceFragment).view != null }
        // The temperature text in the first recent tab of the dashboard's temperature/humidity
        // card.
        val tempText = (dashboard.adapter.items[0] as DashBoardDeviceFragment).binding().gasTempHumView.binding.recentValueTab0.findViewById<TextView>(R.id.tv_temp)
        // "--" is the card's placeholder before data arrives; a real value must be there before
        // the tap.
        idleUntil { tempText.text.isNotEmpty() && tempText.text != "--" }
        tempText.performClick()
        // The tap only records the intent; the detail activity is built from it by hand below.
        val intent: Intent = shadowOf(main).nextStartedActivity

        val detail = Robolectric.buildActivity(GasDetailActivity::class.java, intent).setup().get()
        // Waits until the detail list is loaded and the pager has created at least one fragment.
        idleUntil { detail.viewModel.detailsLiveData.value != null && detail.supportFragmentManager.fragments.isNotEmpty() }
        // The pager shows one page per entry of this list, so a gas's page index is its position
        // here.
        val gases = detail.viewModel.detailsLiveData.value!!
        // the title bar names the detector
        assertEquals("Kitchen", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        // Jumps without smooth scrolling, then waits for that page's view. ViewPager2's fragment
        // adapter tags each page "f" plus its item id, which is the position here.
        fun page(type: GasType): GasDetailFragment {
            detail.binding.viewPager.setCurrentItem(gases.indexOf(type), false)
            idleUntil { detail.supportFragmentManager.findFragmentByTag("f${gases.indexOf(type)}")?.view != null }
            return detail.supportFragmentManager.findFragmentByTag("f${gases.indexOf(type)}") as GasDetailFragment
        }
        // The pager opens at the temperature page, the gas whose card was tapped.
        assertEquals(gases.indexOf(GasType.TEMPERATURE), detail.binding.viewPager.currentItem)
        assertEquals(tempText.text.toString(), page(GasType.TEMPERATURE).binding.valueText.text.toString())
        // 3 is the stored CO value.
        assertEquals("3", page(GasType.CO).binding.valueText.text.toString())
        // UV was the last page visited, so the page marks asserted next should be on UV's index.
        assertTrue(page(GasType.UVI).binding.recyclerView.adapter!!.itemCount > 0)
        // the page marks follow the page shown
        assertEquals(gases.indexOf(GasType.UVI), detail.binding.pageTipsView.selectedIndex)
    }

    @Test
    fun theCoLevelBarOpensTheAlarmLevelsAndTheirAnswerRedrawsThePage() {
        val app = ApplicationProvider.getApplicationContext<MyApplication>()
        app.initSdk()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // 40 is the live CO value the simulated detector sends once connected.
        val detector = SimulatedDetectors.add("C0:00:00:00:01:11", "Kitchen", 111, 1, 1).setCo(40)
        runBlocking { AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = detector.mac, cid = 111, name = "Kitchen")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        idleUntil { dashboard.adapter.itemCount == 1 && (dashboard.adapter.items[0] as DashBoardDeviceFragment).view != null }
        val card = (dashboard.adapter.items[0] as DashBoardDeviceFragment).binding().gasCoView
        // Waits for both the link and the live value, so the detail opens with a connected
        // detector.
        idleUntil { detector.isConnected && card.findViewById<TextView>(R.id.tv_value).text == "40" }
        card.performClick()
        val detail = Robolectric.buildActivity(GasDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The test takes the page at index 0 as the CO page.
        idleUntil { detail.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        val co = detail.supportFragmentManager.findFragmentByTag("f0") as GasDetailFragment
        // Keeps the tips text shown before the level change, to compare with the text after the
        // result.
        val tips = co.binding.tipsText.text.toString()

        co.binding.rangeIndicator.performClick()
        val alarm = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(AlarmLevelSettingActivity::class.java.name, alarm.component!!.className)
        // Tag 5 is the same value the alarm level screen receives in the CO threshold test.
        assertEquals(5, alarm.getIntExtra("ACTIVITY_TAG", 0))
        // the alarm level screen lowers the CO alarm level to 30 and answers
        DeviceConfigCache.loadDeviceConfig(detector.mac).coAlarmLow = 30
        // Hands back the result by hand; the detail page redraws from the cached config changed
        // above.
        shadowOf(detail).receiveResult(alarm, Activity.RESULT_OK, Intent().putExtra("ACTIVITY_TAG", 5))
        // Waits only until the text differs, since the new wording is not fixed here.
        idleUntil { co.binding.tipsText.text.toString() != tips }
        assertNotEquals(tips, co.binding.tipsText.text.toString())
    }
}
