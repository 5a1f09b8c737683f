/*
 * Stores a bound detector and its readings in Room, then drives the dashboard page's chart through
 * its CO button, the previous day, and the month tab. It also calls
 * DeviceChartViewModel.loadDayData directly to check how readings are grouped into one entry per
 * day. The timestamps are fixed hours around `day`, the start of the day two days before today, so
 * each reading falls on a known day. Both tests wait on the main looper with the shared idleUntil,
 * because Room answers on its own threads.
 */
package com.dorvemex.gasdetector.ui.dashboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.device2.DorveMexKvStore
import android.os.Looper
import app.gas.GasType
import app.util.ResultUtils
import app.viewmodel.DeviceChartViewModel
import com.dorvemex.gasdetector.bean.GasBtnBean
import org.robolectric.Shadows.shadowOf
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.ui.MainActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A page's history chart: the CO button, its day of readings, the day before, the month's daily averages (a bar on each day with records). */
@RunWith(RobolectricTestRunner::class)
class DashBoardChartTest {

    /**
     * Runs before and after each test, so every test starts with an empty database, no links and
     * no alarm state, and leaves none behind.
     */
    @Before
    @After
    fun forget() = forgetDevices()

    private val mac = "C0:00:00:00:01:27"
    private val hour = 3_600_000L
    /**
     * JUnit builds a new instance for each test, so `day` is worked out again each time: the start
     * of today minus 48 hours.
     */
    private val day = ResultUtils.startOfDay(System.currentTimeMillis()) - 2 * 24 * hour

    /**
     * Stores the device row first and then the readings, all inside runBlocking, so every row is
     * saved before the screens are built.
     */
    private fun store(vararg rows: DeviceData) = runBlocking {
        AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = mac, cid = 127, name = "Hall"))
        rows.forEach { AppDatabase.deviceDataDao.addData(it) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun coDayChartPagesBackAndMonthShowsTheDayAverage() {
        ApplicationProvider.getApplicationContext<MyApplication>().initSdk()
        // The reading at day − 20 h falls on the day before `day`; the other three fall 1, 2 and 3
        // hours into `day`.
        store(*listOf(day - 20 * hour to 5, day + hour to 10, day + 2 * hour to 20, day + 3 * hour to 30)
            .map { (time, co) -> DeviceData(createTime = time, macAddress = mac, cid = 127, co = co) }.toTypedArray())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = main.supportFragmentManager.findFragmentByTag("FRAGMENT_DASHBOARD") as DashBoardFragment
        // Waits until the dashboard has exactly one page and that page's fragment has a view;
        // `binding()` is used only after this.
        idleUntil { dashboard.adapter.itemCount == 1 && (dashboard.adapter.items[0] as DashBoardDeviceFragment).view != null }
        val page = dashboard.adapter.items[0] as DashBoardDeviceFragment
        val chart = page.binding().gasChartView
        // the first button (temperature) is chosen first; then the user picks CO
        idleUntil { page.gasType == GasType.TEMPERATURE.code && chart.binding.dayChart.dataBeans?.isEmpty() == true }
        // Scrolling the gallery to the CO button is what switches the page to CO, as the next wait
        // on `gasType` shows.
        page.binding().rvGasButton.smoothScrollToPosition(page.itemList.indexOfFirst { (it as GasBtnBean).flag == GasType.CO.code })
        idleUntil { page.gasType == GasType.CO.code && chart.binding.dayChart.dataBeans?.size == 3 }
        assertEquals(listOf(10f, 20f, 30f), chart.binding.dayChart.dataBeans!!.map { it.value })

        // With false the chart pages back one day here: only the reading of 5 at day − 20 h is
        // left.
        chart.requestPageData(false)
        idleUntil { chart.binding.dayChart.dataBeans?.size == 1 }
        assertEquals(5f, chart.binding.dayChart.dataBeans!![0].value)

        chart.binding.tabMonth.performClick()
        // The last bar is `day` itself: (10 + 20 + 30) / 3 = 20.
        idleUntil { chart.binding.monthYearChart.beans?.lastOrNull()?.valueAvg == 20f }
        assertEquals(20f, chart.binding.monthYearChart.beans!!.last().valueAvg)
        // each day with records shows a white bar on the chart, just under its average
        val month = chart.binding.monthYearChart
        idleUntil { month.width > 0 && month.height > 0 }
        val drawn = Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)
        month.draw(Canvas(drawn))
        // 2 dp turned into pixels, so the pixel checked lies just under each bar's top.
        val below = 2 * month.resources.displayMetrics.density
        assertEquals(2, month.beans!!.size)
        // Two bars: the day before (average 5) and `day` (average 20).
        month.beans!!.forEach { assertEquals(Color.WHITE, drawn.getPixel(it.x.toInt(), (it.maxY + below).toInt())) }
    }

    @Test
    fun aDayWithoutTemperatureGetsNoBand() = runBlocking {
        ApplicationProvider.getApplicationContext<MyApplication>().initSdk()
        // With temperature unit 0 the band values match the stored temperatures, so they can be
        // compared unconverted.
        DorveMexKvStore.tempUnit = 0
        // day − 30 h falls in the range's first day and has only a CO reading; day − 20 h falls on
        // the second day.
        store(DeviceData(createTime = day - 30 * hour, macAddress = mac, co = 1),
            DeviceData(createTime = day - 20 * hour, macAddress = mac, temp = 5),
            DeviceData(createTime = day + hour, macAddress = mac, temp = 10), DeviceData(createTime = day + 2 * hour, macAddress = mac, temp = 30))
        val model = DeviceChartViewModel(mac)
        model.loadDayData(day - 2 * 24 * hour, day + 3 * hour, GasType.TEMPERATURE.code)
        shadowOf(Looper.getMainLooper()).idle()
        // The first day has no temperature, so it gets no band. The second has only 5, so its max
        // and min are both 5. `day` has 10 and 30, so max 30 and min 10.
        assertEquals(listOf(5f to 5f, 30f to 10f), model.dailyChart.value!!.dataList!!.map { it.valueMax to it.valueMin })

        // a day with records but no CO reading gets no point, and the later days' averages stay on their own days
        AppDatabase.deviceDataDao.addData(DeviceData(createTime = day + 2 * hour + 1, macAddress = mac, co = 7))
        AppDatabase.deviceDataDao.addData(DeviceData(createTime = day + 26 * hour, macAddress = mac, co = 9))
        // The end of the range moves to day + 27 h, so the CO reading at day + 26 h, on the day
        // after `day`, is included.
        model.loadDayData(day - 2 * 24 * hour, day + 27 * hour, GasType.CO.code)
        shadowOf(Looper.getMainLooper()).idle()
        // Indexes count days from the range start: 0 has CO 1, and 1 has only a temperature so it
        // gets no point. Index 2 (`day`) has 7 and index 3 has 9.
        assertEquals(listOf(0 to 1f, 2 to 7f, 3 to 9f), model.dailyChart.value!!.dataList!!.map { it.invertIndex to it.valueAvg })
    }
}
