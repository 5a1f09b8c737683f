/*
 * Tests firmware upgrades against AppServer and simulated BLE detectors, both end to end through
 * the device screens and at the level of FirmwareUpgradeViewModel. upgradeScreen points the OTA
 * base URL at the server, enables Bluetooth, stores and connects a detector so its MCU version is
 * read back, then follows the detail screen's upgrade row into FirmwareUpgradeActivity. The view
 * model tests cover version comparison, the package the server offers, and the download with its
 * md5 check. After each test the base URL is restored and the simulated detectors are forgotten,
 * so no test inherits another's state.
 */
package app.ota2

import android.Manifest
import com.dorvemex.gasdetector.ui.device.forgetDetectors
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import app.viewmodel.DeviceViewModel
import app.viewmodel.loadDevice
import ble.gasdetector.BleConnectManager
import com.dorvemex.gasdetector.ota.ui.FirmwareUpgradeActivity
import com.dorvemex.gasdetector.ui.device.DeviceDetailActivity
import com.dorvemex.libdatabase.AppDatabase
import com.dorvemex.libdatabase.entity.Device
import com.pingwang.bluetoothlib.AILinkBleManager
import com.pingwang.bluetoothlib.SimulatedDetectors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import app.network.RetrofitHolder
import app.ota3.OtaUtils
import com.dorvemex.gasdetector.ota.bean.JumpBean
import com.dorvemex.libhttp.ota.OtaAPIService
import com.dorvemex.libhttp.ota.bean.UpgradeNewData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.AppServer
import storage.OtaFileUtils
import java.io.File
import java.security.MessageDigest

/** Firmware: the OTA server offers its newest package for the detector; it is downloaded, md5-checked and handed to the BLE upgrade. */
@RunWith(RobolectricTestRunner::class)
class FirmwarePackageTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = AppServer()
    /**
     * The original URL is captured when the test instance is built, before any test changes the
     * global, so stop() can put it back.
     */
    private val original = OtaUtils.BASE_URL

    @After
    fun stop() {
        server.stop()
        OtaUtils.BASE_URL = original
        forgetDetectors()
    }

    /**
     * Polls up to seconds × 10 times, advancing the main looper by 100 ms and sleeping 100 ms so
     * background work can progress; it returns silently on timeout, so callers assert afterwards.
     */
    private fun idleUntil(seconds: Int, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    /** The detail's upgrade row of a bound, connected detector at MCU version [version] opens the upgrade screen. */
    private fun upgradeScreen(mac: String, version: String): FirmwareUpgradeActivity {
        OtaUtils.BASE_URL = server.url()
        // Permissions and an enabled adapter are set up before the BLE manager is initialised and
        // the connection starts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        AILinkBleManager.getInstance().init(app, null)
        AppDatabase.init(app)
        // The simulated detector reports the given MCU version and upgrades to 1.0.4.
        SimulatedDetectors.add(mac, "Neptune", 124, 1, 1).setMcuVersion(version).setUpgradeVersion("1.0.4")
        runBlocking { AppDatabase.deviceDao.addDevice(Device(macAddress = mac, cid = 124, vid = 1, pid = 1, name = "Neptune")) }
        val session = DeviceViewModel(mac)
        runBlocking { session.loadDevice() }
        session.connectDevice()
        // The connection is asynchronous; the stored device's mcuVersion changes once the version
        // has been read from the detector.
        idleUntil(15) { runBlocking { AppDatabase.deviceDao.getDeviceByMac(mac) }?.mcuVersion == version }
        assertEquals(version, runBlocking { AppDatabase.deviceDao.getDeviceByMac(mac) }?.mcuVersion)

        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java, Intent().putExtra("deviceMac", mac)).setup().get()
        idleUntil(10) { detail.viewModel.device2.value != null }
        detail.binding.kvMcuVersion.performClick()
        // The upgrade screen is built from the intent the detail started for a result, so it gets
        // the same extras a real tap would pass.
        val screen = Robolectric.buildActivity(FirmwareUpgradeActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        // The state starts at 0 and changes once the version check has answered.
        idleUntil(10) { screen.state != 0 }
        return screen
    }

    @Test
    fun aNewerPackageIsDownloadedAndSentToTheDetector() {
        val screen = upgradeScreen("C0:00:00:00:05:24", "1.0.3")
        assertEquals("New version: 1.0.4", screen.binding.tvNewVersion.text.toString())

        screen.binding.btnUpgrade.performClick()
        // Download and transfer get up to 30 seconds; afterwards the detector must hold exactly
        // the bytes of the server's stub file.
        idleUntil(30) { screen.state == 5 }
        assertEquals(5, screen.state)
        assertArrayEquals(File("stubs/server/firmware/124_1_1/mcu/1.0.4.bin").readBytes(), SimulatedDetectors.get("C0:00:00:00:05:24")!!.firmware())
        // the detector restarts with its new version, which the app reads back
        idleUntil(10) { runBlocking { AppDatabase.deviceDao.getDeviceByMac("C0:00:00:00:05:24") }?.mcuVersion == "1.0.4" }
        assertEquals("1.0.4", runBlocking { AppDatabase.deviceDao.getDeviceByMac("C0:00:00:00:05:24") }?.mcuVersion)
    }

    @Test
    fun theSameVersionIsUpToDate() {
        val screen = upgradeScreen("C0:00:00:00:06:24", "1.0.4")
        // An equal version puts the screen in state 4 with the up-to-date text.
        assertEquals(4, screen.state)
        assertEquals(app.getString(com.dorvemex.gasdetector.R.string.firmware_up_to_date), screen.binding.tvUpgradeDisp.text.toString())
    }

    /**
     * updateContent is a JSON array of per-language texts; with Language "en" the view model picks
     * "Faster".
     */
    private fun pkg(head: String, version: String) = UpgradeNewData.DataBean.PackagesBean().apply {
        versionHead = head
        this.version = version
        updateContent = """[{"language":"en","updateContent":"Faster"},{"language":"zh_CN","updateContent":"更快"}]"""
    }

    /**
     * Returns null if nothing arrives within 10 seconds.
     */
    private fun <T> await(value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (value() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return value()
    }

    @Test
    fun onlyAStrictlyNewerVersionIsOffered() {
        val viewModel = FirmwareUpgradeViewModel(app)
        viewModel.Language = "en"

        // 1.0.10 is offered over 1.0.9 although it sorts first as plain text, so the version parts
        // are compared as numbers; newVersion is the head joined to the version.
        FirmwareUpgradeViewModel.checkUpgrade(viewModel, "BS1.0.9", pkg("BS", "1.0.10"))
        ShadowLooper.idleMainLooper()
        assertEquals("BS1.0.10", viewModel.newVersion.value)
        assertEquals("Faster", viewModel.updateContent.value)

        // After a check against an equal version, packageData is null.
        FirmwareUpgradeViewModel.checkUpgrade(viewModel, "BS1.0.10", pkg("BS", "1.0.10"))
        ShadowLooper.idleMainLooper()
        assertNull(viewModel.packageData.value)
    }

    /** The BLE firmware check of detector 124/1/1 at BS1.0.3, as the upgrade screen asks it. */
    private fun offered(): UpgradeNewData.DataBean.PackagesBean {
        OtaUtils.BASE_URL = server.url()
        val viewModel = FirmwareUpgradeViewModel(app)
        viewModel.requestUpgrade(JumpBean(otaType = 0, cid = 124, vid = 1, pid = 1, macAddress = "C0:00:00:00:01:24",
            curVersion = "BS1.0.3", webLanguageFlag = "en", otaNetType = 0))
        val offered = await { viewModel.packageData.value }!!
        assertEquals("BS1.0.4", viewModel.newVersion.value)
        assertEquals("Steadier CO2 readings and faster history sync.", viewModel.updateContent.value)
        return offered
    }

    /**
     * Skips the screen: the package is fetched through OtaAPIService, and DownloadCallback writes
     * it to path, checks its md5 and reports to the view model through DownloadStatusCallback;
     * makeDirs runs first so the target folder exists.
     */
    private fun download(url: String, md5: String): Pair<FirmwareUpgradeViewModel, String> {
        OtaFileUtils.makeDirs(app)
        val path = OtaFileUtils.path + File.separator + "124_1_1.bin"
        val viewModel = FirmwareUpgradeViewModel(app)
        RetrofitHolder.retrofit.create(OtaAPIService::class.java)
            .downOtaPackage(url)
            .enqueue(DownloadCallback(path, md5, DownloadStatusCallback(viewModel, path, false)))
        await { viewModel.upgradeStatus.value }
        return viewModel to path
    }

    @Test
    fun theNewestPackageIsOfferedDownloadedAndStartsTheUpgrade() {
        val offered = offered()
        val file = File("stubs/server/firmware/124_1_1/ble/BS1.0.4.bin").readBytes()
        // The offered md5Sign equals the lowercase hex MD5 of the stub file, so a correct download
        // passes the check.
        assertEquals(MessageDigest.getInstance("MD5").digest(file).joinToString("") { "%02x".format(it) }, offered.md5Sign)

        val (viewModel, path) = download(offered.downloadUrl!!, offered.md5Sign!!)

        // Status 3 comes with pendingState holding the saved file's path and a file whose bytes
        // match the package.
        assertEquals(3, viewModel.upgradeStatus.value)
        assertEquals(path, viewModel.pendingState.value)
        assertEquals(file.toList(), File(path).readBytes().toList())
    }

    @Test
    fun aPackageFailingTheMd5CheckIsDeleted() {
        // An md5 that the package does not match gives status 4 and removes the downloaded file.
        val (viewModel, path) = download(offered().downloadUrl!!, "00000000000000000000000000000000")

        assertEquals(4, viewModel.upgradeStatus.value)
        assertFalse(File(path).exists())
    }
}
