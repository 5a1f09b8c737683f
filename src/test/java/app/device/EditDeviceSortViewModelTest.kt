/*
 * Tests EditDeviceSortViewModel against a database that is closed and cleared around each test and
 * filled by store() with devices of given sort orders. loadedNames waits for sortedDevices and
 * maps each entry to its device name, with a null name for an entry that has no device, which is
 * the divider. The last test swaps two sort orders and checks both the stored order and the
 * devicesUpdated flag.
 */
package app.device

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The device sort screen's list: stored devices in sort order, a divider after the fourth. */
@RunWith(RobolectricTestRunner::class)
class EditDeviceSortViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    @After
    fun forgetDatabase() {
        AppDatabase::class.java.getDeclaredField("Instance").apply { isAccessible = true }.run {
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
    }

    private fun store(vararg orders: Int) = runBlocking {
        AppDatabase.init(app)
        orders.forEachIndexed { i, order ->
            AppDatabase.deviceDao.addDevice(Device(bindTime = i.toLong(), macAddress = "AA:0$i", name = "d$i", sortOrder = order))
        }
    }

    /**
     * The !! fails the test if nothing arrives within five seconds of polling.
     */
    private fun loadedNames(viewModel: EditDeviceSortViewModel): List<String?> {
        viewModel.loadAndSortDevices()
        val deadline = System.currentTimeMillis() + 5000
        while (viewModel.sortedDevices.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return viewModel.sortedDevices.value!!.map { it.device?.name }
    }

    @Test
    fun devicesComeInSortOrderWithADividerAfterTheFourth() {
        // Orders (3, 0, 4, 1, 2) sort to d1, d3, d4, d0, d2; the null after d0 is the divider,
        // placed before the fifth device.
        store(3, 0, 4, 1, 2)
        val sorted = loadedNames(EditDeviceSortViewModel(app))
        assertEquals(listOf("d1", "d3", "d4", "d0", null, "d2"), sorted)
    }

    @Test
    fun fourDevicesGetNoDivider() {
        // With exactly four devices no divider follows the fourth.
        store(1, 0, 2, 3)
        val sorted = loadedNames(EditDeviceSortViewModel(app))
        assertEquals(listOf("d1", "d0", "d2", "d3"), sorted)
    }

    @Test
    fun savedOrderIsStoredAndReported() = runBlocking {
        store(0, 1)
        val viewModel = EditDeviceSortViewModel(app)
        val devices = AppDatabase.deviceDao.getAllByOrder()
        devices[0].sortOrder = 1
        devices[1].sortOrder = 0
        // The stored order is read right after the call with no waiting, while devicesUpdated is
        // only checked after the main looper is idled.
        viewModel.updateDevices(ArrayList(devices))
        assertEquals(listOf("d1", "d0"), AppDatabase.deviceDao.getAllByOrder().map { it.name })
        ShadowLooper.idleMainLooper()
        assertEquals(true, viewModel.devicesUpdated.value)
    }
}
