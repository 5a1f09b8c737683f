/*
 * Tests DeviceDataViewModel against the app database, which is closed and cleared around each test
 * and opened again by store(). The first test inserts devices and readings and checks both the
 * device list and the latest-readings LiveData after idling the main looper. The second test
 * renames a device in the database and checks that updateDeviceTitle pushes the new name into the
 * very list objects the view model holds.
 */
package app.device

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.dorvemex.libdatabase.entity.DeviceData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The device tab's list: the first four devices in sort order with their latest readings, and renames. */
@RunWith(RobolectricTestRunner::class)
class DeviceDataViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun forgetDatabase() {
        // Reflection closes the private static Instance and sets it to null, so the next
        // AppDatabase.init opens a new database and no test sees another test's rows.
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    /**
     * Device i gets bindTime i, mac "AA:0i", name "di" and sortOrder orders[i]; the mac pattern
     * only holds for fewer than ten devices.
     */
    private fun store(vararg orders: Int) = runBlocking {
        AppDatabase.init(app)
        orders.forEachIndexed { i, order ->
            AppDatabase.deviceDao.addDevice(Device(bindTime = i.toLong(), macAddress = "AA:0$i", name = "d$i", sortOrder = order))
        }
    }

    @Test
    fun listHoldsTheFirstFourInSortOrderWithTheirLatestReadings() = runBlocking {
        // The orders give d1 0, d3 1, d4 2, d2 3 and d0 4, so d0 is the one left out of the first
        // four.
        store(4, 0, 3, 1, 2)
        AppDatabase.deviceDataDao.addData(DeviceData(createTime = 100, macAddress = "AA:03", co = 7))
        AppDatabase.deviceDataDao.addData(DeviceData(createTime = 200, macAddress = "AA:03", co = 9))
        val viewModel = DeviceDataViewModel()
        viewModel.loadDevices()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("d1", "d3", "d4", "d2"), viewModel.getDeviceListLiveData().value!!.map { it.name })
        // There is one entry per listed device in list order; AA:03 has two rows and the one with
        // createTime 200 wins, giving co 9, while devices without rows still get an entry with a
        // null co.
        val latest = viewModel.latestDataLiveData.value.value!!
        assertEquals(listOf("AA:01", "AA:03", "AA:04", "AA:02"), latest.map { it.macAddress })
        assertEquals(listOf(null, 9, null, null), latest.map { it.co })
    }

    @Test
    fun renameReachesTheListedDevice() {
        store(0, 1)
        val viewModel = DeviceDataViewModel()
        val listed = runBlocking { AppDatabase.deviceDao.getAllByOrder() }
        // The list is set directly so the test keeps references to the same objects the view model
        // changes in place.
        viewModel.getDeviceListLiveData().value = listed
        runBlocking {
            AppDatabase.deviceDao.update(AppDatabase.deviceDao.getDeviceByMac("AA:01")!!.apply { name = "kitchen" })
        }
        viewModel.updateDeviceTitle("AA:01")
        // updateDeviceTitle reports through getConfigLiveData asynchronously, so the test polls
        // for up to five seconds, idling the main looper between sleeps.
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.getConfigLiveData().value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(true, viewModel.getConfigLiveData().value)
        assertEquals(listOf("d0", "kitchen"), listed.map { it.name })
    }
}
