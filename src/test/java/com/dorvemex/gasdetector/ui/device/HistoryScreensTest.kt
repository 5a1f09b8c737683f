/*
 * Checks the history screens of one device: the full list with its paging, bulk delete by time
 * range, and export to an xlsx workbook. Before each test it writes a device and five hourly
 * records over two days to Room. After each test it closes the AppDatabase singleton and clears it
 * through reflection. Each screen is opened with the device's mac as the deviceMac extra.
 * idleUntil lets the looper and background threads run until the expected rows, results or files
 * appear.
 */
package com.dorvemex.gasdetector.ui.device

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.device.actions.AllDataLoadListener
import app.devices.adapter.DataRowAdapter
import com.dorvemex.fabisense.MyApplication
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.ui.dialog.DataMenuDialog
import com.dorvemex.gasdetector.ui.dialog.TipDialog
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.runBlocking
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

/** The recorded readings of a bound detector listed, deleted by range and exported to Excel. */
@RunWith(RobolectricTestRunner::class)
class HistoryScreensTest {

    private val app = ApplicationProvider.getApplicationContext<MyApplication>()
    private val mac = "C0:00:00:00:03:27"
    /**
     * Times are built in the system zone so they fall on the same local days the screens group by.
     */
    private fun at(day: Int, hour: Int) = LocalDateTime.of(2026, 12, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    /** Two days of hourly records: the 10th at 8, 9, 10 and the 11th at 8, 9. */
    private val times = listOf(at(10, 8), at(10, 9), at(10, 10), at(11, 8), at(11, 9))

    /**
     * initSdk runs before the records are written. Every record has the same readings, so only the
     * times tell them apart.
     */
    @Before
    fun records() {
        app.initSdk()
        runBlocking {
            AppDatabase.deviceDao.addDevice(Device(bindTime = 1, macAddress = mac, cid = 127, vid = 1, pid = 1, name = "Neptune"))
            times.forEach { AppDatabase.deviceDataDao.addData(DeviceData(createTime = it, macAddress = mac, co = 5, co2 = 800)) }
        }
    }

    @After
    fun forget() {
        // Closing the instance and nulling the private Instance field stops the next test from
        // reusing a closed database.
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    /**
     * Each second is ten rounds of 100 ms looper time plus a 20 ms real sleep.
     */
    private fun idleUntil(seconds: Int = 5, done: () -> Boolean) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun <T : android.app.Activity> open(cls: Class<T>) =
        Robolectric.buildActivity(cls, Intent(app, cls).putExtra("deviceMac", mac)).setup().get()

    /**
     * The stored times are sorted so the assertions can compare them with fixed lists.
     */
    private fun stored() = runBlocking { AppDatabase.deviceDataDao.getDataByMac(mac) }.map { it.createTime }.sorted()

    @Test
    fun allDataListsTheLatestDayNewestFirstThenOlderDaysAndTheMenuOffersExportAndDelete() {
        val screen = open(AllDataActivity::class.java)
        // The first page holds only the latest day, newest first: the 11th at 9 and at 8.
        idleUntil { (screen.recordAdapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf(at(11, 9), at(11, 8)), screen.recordAdapter!!.dataList.map { it.createTime })
        // the list's footer pulled up: the layout calls its load-more listener
        AllDataLoadListener(screen).onLoadMore(screen.binding.refreshLayout)
        idleUntil { screen.recordAdapter!!.itemCount == 5 }
        // After loading more, all five records show newest first, which is times reversed.
        assertEquals(times.reversed(), (screen.binding.rvData.adapter as DataRowAdapter).dataList.map { it.createTime })
        screen.findViewById<View>(R.id.iv_right).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is DataMenuDialog })
    }

    @Test
    fun bulkDeleteRemovesExactlyTheChosenRange() {
        val screen = open(DataBulkDeleteActivity::class.java)
        // A nonzero endDay means the screen has filled in its default range.
        idleUntil { screen.endDay != 0 }
        // the pickers' answers: from the 10th 09:00 to the 11th 08:00
        screen.startTimeListener.onConfirm(9, 0)
        screen.endDateListener.onConfirm(2026, 12, 11)
        screen.endTimeListener.onConfirm(8, 0)
        screen.binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tip = screen.supportFragmentManager.fragments.filterIsInstance<TipDialog>().single()
        // Confirming deletes 10th 9:00, 10th 10:00 and 11th 8:00, both ends included, and keeps
        // 10th 8:00 and 11th 9:00.
        tip.dialog!!.findViewById<View>(R.id.right_btn).performClick()
        // the rows go on a background thread, the result follows on the main thread
        idleUntil { stored().size == 2 && shadowOf(screen).resultCode != 0 }
        assertEquals(listOf(at(10, 8), at(11, 9)), stored())
        // The screen also sets its result code to 2024 for the caller.
        assertEquals(2024, shadowOf(screen).resultCode)
    }

    @Test
    fun exportWritesTheRangeToAnXlsxAndSharesItButRefusesMoreThanThreeMonths() {
        val screen = open(DataExportActivity::class.java)
        // Export needs the default range and the history feature data before the button can work.
        idleUntil { screen.endDay != 0 && screen.viewModel.historyFeatureLiveData.value != null }
        screen.binding.exportButton.performClick()
        var shared: Intent? = null
        // Writing the workbook can be slow, so the wait allows up to 60. The share is a chooser
        // that wraps an ACTION_SEND intent.
        idleUntil(60) { shadowOf(screen).nextStartedActivity?.also { shared = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Exactly one file is written to the excel folder in the external cache, named from the
        // device's name.
        val file = File(screen.externalCacheDir, "excel").listFiles()!!.single()
        assertTrue(file.name.startsWith("Neptune_") && file.name.endsWith(".xlsx"))
        XSSFWorkbook(file).use { book ->
            val sheet = book.getSheet("Sheet1")
            assertEquals("Time", sheet.getRow(1).getCell(0).stringCellValue)
            // Row 1 holds the "Time" header. The two rows before the data plus five records give 7
            // physical rows.
            assertEquals(2 + times.size, sheet.physicalNumberOfRows)
        }

        // Moving the start date months back makes the range longer than three months. Export then
        // shows a TipDialog and writes no second file.
        screen.exportClickListener.onConfirm(2026, 8, 9)
        screen.binding.exportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(screen.supportFragmentManager.fragments.filterIsInstance<TipDialog>().singleOrNull())
        assertEquals(1, File(screen.externalCacheDir, "excel").listFiles()!!.size)
    }
}
